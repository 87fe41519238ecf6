/*
 * Supplies the calculator configuration. While no cache exists for the URL, it loads a bundled
 * JSON asset, and it always asks the network afterwards.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

/**
 * 计算器配置
 */
public class CalculatorConfigRequester extends McbdCacheRequester<CalculateConfigEntity> {
    @Override
    protected String initURL() {
        return "/api/open/v2/other-data/calc.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    public void request(McbdRequestCallback<CalculateConfigEntity> callback) {
        // The built-in load and sendRequest each get their own listener around the same callback.
        // So without a cache, the callback can be reached from both paths.
        if (!hasCache(initURL())) {
            getBuildInData(new McbdRequestListener<>(callback, CalculateConfigEntity.class), "builtindata/calculate_config.json");
        }

        sendRequest(new McbdRequestListener<>(callback, CalculateConfigEntity.class));
    }
}
