package com.solvino.qichebaojia.lib.model.network.response;

import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;

import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.model.entity.RecommendCar;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.List;
import java.util.Map;

/**
 * The cars recommended for the chosen serials.
 */
public class RecommendModelListBySeriesRequester extends McbdCacheRequester<ItemListHolder<RecommendCar>> {
    private final List<Long> seriesIds;

    public RecommendModelListBySeriesRequester(List<Long> seriesIds) {
        this.seriesIds = seriesIds;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-purchase-strategy/get-recommend-model-list-by-series.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        if (CollectionUtils.isNotEmpty(seriesIds)) {
            params.put("seriesIds", TextUtils.join(",", seriesIds));
        }
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<RecommendCar>> callback) {
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<ItemListHolder<RecommendCar>>() {
        }.getType()));
    }
}
