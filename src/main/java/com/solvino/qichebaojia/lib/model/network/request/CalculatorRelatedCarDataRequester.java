/*
 * Loads calculator data related to one car ID through sendRequest and parses it into
 * CalculatorRelateParamEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.CalculatorRelateParamEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

/**
 * 计算器相关车型数据
 */
public class CalculatorRelatedCarDataRequester extends McbdCacheRequester<CalculatorRelateParamEntity> {

    private long carId;

    public CalculatorRelatedCarDataRequester(long carId) {
        this.carId = carId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/other-data/calc-related-data.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // carId is sent with no check, so an ID of 0 or below still reaches the server as that
        // number.
        params.put("carId", String.valueOf(carId));
    }

    @Override
    public void request(McbdRequestCallback<CalculatorRelateParamEntity> callback) {
        sendRequest(new McbdRequestListener<>(callback, CalculatorRelateParamEntity.class));
    }
}
