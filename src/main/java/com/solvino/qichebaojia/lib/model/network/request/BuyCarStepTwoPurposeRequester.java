/*
 * Fetches recommended series for a price range plus a list of condition IDs. The values come from
 * setters rather than the constructor. initParams turns them into query parameters and sends "0"
 * in place of a maxPrice equal to 10000 times BuyCarGuideStepOneFragment.getMMax(). request sends
 * them through sendRequest into DnaRecommendSerialListRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.app.buycarguide.one.BuyCarGuideStepOneFragment;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.DnaRecommendSerialListRsp;

import java.util.List;
import java.util.Map;

/**
 * 获取车系推荐列表（根据筛选条件）
 */
public class BuyCarStepTwoPurposeRequester extends McbdCacheRequester<DnaRecommendSerialListRsp> {

    /**
     * Both prices default to 0 until their setters run, so an unset price still passes the >= 0
     * checks and is sent as "0".
     */
    private long minPrice;
    private long maxPrice;
    /**
     * This is a raw List, and TextUtils.join renders each element with its toString.
     */
    private List conditionIds;

    @Override
    protected String initURL() {
        return "/api/open/v3/car-purchase-strategy/get-recommend-series-list-by-condition.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        if (minPrice >= 0) {
            params.put("minPrice", String.valueOf(minPrice));
        }
        // This equality test runs before the range check and takes priority over it. If getMMax()
        // returned 50, a maxPrice of 500000 would go out as "0" rather than "500000".
        if (maxPrice == 10000L * BuyCarGuideStepOneFragment.getMMax()) {
            params.put("maxPrice", "0");
        } else if (maxPrice >= 0) {
            params.put("maxPrice", String.valueOf(maxPrice));
        }

        if (CollectionUtils.isNotEmpty(conditionIds)) {
            params.put("conditionIds", TextUtils.join(",", conditionIds));
        }
    }

    @Override
    public void request(McbdRequestCallback<DnaRecommendSerialListRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, DnaRecommendSerialListRsp.class));
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setConditionIds(List conditionIds) {
        this.conditionIds = conditionIds;
    }
}
