/*
 * Requests a summary count of new-energy cars that match a set of selection conditions, optionally
 * in one city. The condition object writes its own fields into the query map, the city code is
 * added after it, and the reply is parsed into CarCountByConditionEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.model.entity.CarCountByConditionEntity;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

public class NerEnergyMoreConditionRequester extends McbdCacheRequester<CarCountByConditionEntity> {
    private ConditionSelectCarParam param;
    private String cityCode;

    public NerEnergyMoreConditionRequester(ConditionSelectCarParam param, String cityCode) {
        this.param = param;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/new-energy/search-new-energy-summary.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // A null condition object adds nothing, so the request then carries at most the city code.
        if (param != null) {
            param.toRequestParamsMap(params);
        }
        // Added after the conditions, so this cityCode replaces any cityCode key the condition
        // object put into the map.
        if (StringUtils.isNotEmpty(cityCode)) {
            params.put("cityCode", cityCode);
        }

    }

    @Override
    public void request(McbdRequestCallback<CarCountByConditionEntity> callback) {
        sendRequest(new McbdRequestListener<>(callback, CarCountByConditionEntity.class));
    }
}
