/*
 * Asks the calculator entrance endpoint for recommendation data for one model and city. The reply
 * is parsed into SerialRecommendEntity through a fastjson TypeReference.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.SerialRecommendEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public class CalculatorRecommendRequester extends McbdCacheRequester<SerialRecommendEntity> {

    private long modelId;
    private String cityCode;

    public CalculatorRecommendRequester(long modelId, String cityCode) {
        this.modelId = modelId;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/other-data/get-calc-config-entrance.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        params.put("modelId", String.valueOf(modelId));
        // cityCode is put without the emptiness check other requesters use, so a null goes into
        // the map unchanged.
        params.put("cityCode", cityCode);
    }

    @Override
    public void request(McbdRequestCallback<SerialRecommendEntity> callback) {
        // The anonymous TypeReference subclass captures the full Type. For this non-generic
        // entity, that Type matches SerialRecommendEntity.class.
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<SerialRecommendEntity>() {
        }.getType()));
    }
}
