/*
 * Asks for the number of car models that match a set of selection conditions and returns it as a
 * CarCountByConditionEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.CarCountByConditionEntity;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

/**
 * 条件选车——获取车款数
 */
public class ConditionSelectCarRequester extends McbdCacheRequester<CarCountByConditionEntity> {
    ConditionSelectCarParam param;
    public ConditionSelectCarRequester(ConditionSelectCarParam param) {
        this.param = param;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-search/get-car-count-by-condition.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // The condition object writes its own fields into the map; with a null param, no condition
        // parameters are added.
        if (param != null) {
            param.toRequestParamsMap(params);
        }
    }

    @Override
    public void request(McbdRequestCallback<CarCountByConditionEntity> callback) {
        // A plain class literal is enough here because the result type is not generic.
        sendRequest(new McbdRequestListener<CarCountByConditionEntity>(
                callback,
                CarCountByConditionEntity.class));
    }
}
