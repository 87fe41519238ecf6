/*
 * Fetches aggregated news filtered by an optional price range and an optional list of serial IDs.
 * Only the filters that are set become request parameters. The request goes through sendRequest
 * and the reply is parsed into AggregationNewsRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.AggregationNewsRsp;

import java.util.List;
import java.util.Map;

/**
 * 资讯
 */
public class AggregationNewsRequester extends McbdCacheRequester<AggregationNewsRsp> {

    /**
     * These fields are package-private. A value of 0 or below means no bound, because initParams
     * skips it.
     */
    long priceMin;
    long priceMax;

    List<Long> serialIdList;

    public AggregationNewsRequester(long priceMin, long priceMax, List<Long> serialIdList) {
        this.priceMin = priceMin;
        this.priceMax = priceMax;
        this.serialIdList = serialIdList;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/media/get-aggregation-news-v2.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // Any bound of 0 or less is dropped, so passing 0 for both asks for news with no price
        // filter at all.
        if (priceMin > 0) {
            params.put("priceMin", String.valueOf(priceMin));
        }
        if (priceMax > 0) {
            params.put("priceMax", String.valueOf(priceMax));
        }
        if (CollectionUtils.isNotEmpty(serialIdList)) {
            // IDs are comma-joined, so [12, 34] becomes "12,34". A null or empty list leaves the
            // key out.
            params.put("serialIdList", TextUtils.join(",", serialIdList));
        }
    }

    @Override
    public void request(McbdRequestCallback<AggregationNewsRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, AggregationNewsRsp.class));
    }
}
