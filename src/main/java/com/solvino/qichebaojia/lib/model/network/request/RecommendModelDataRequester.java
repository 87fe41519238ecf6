/*
 * Requests recommended-car data for a list of model ids and decodes the reply as an ItemListHolder
 * of RecommendCar. The list passed to the constructor is kept by reference and is only joined when
 * initParams runs. Any changes made to the list before then show up in the query.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.model.entity.RecommendCar;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * 获取推荐车型数据接口
 */
public class RecommendModelDataRequester extends McbdCacheRequester<ItemListHolder<RecommendCar>> {
    private List<Long> modelId;

    public RecommendModelDataRequester(List<Long> modelId) {
        this.modelId = modelId;
    }


    @Override
    protected String initURL() {
        return "/api/open/v3/car-purchase-strategy/get-recommend-model-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // The ids are comma-joined into a single modelIds value, so [101, 202] becomes "101,202".
        // When CollectionUtils reports the list empty, the parameter is left out.
        if (CollectionUtils.isNotEmpty(modelId)) {
            params.put("modelIds", TextUtils.join(",", modelId));
        }
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<RecommendCar>> callback) {
        sendRequest(
                new McbdRequestListener<>(
                        callback,
                        new TypeReference<ItemListHolder<RecommendCar>>() {
                        }.getType()
                )
        );
    }
}
