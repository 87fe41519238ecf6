/*
 * Loads the new-car tab entrance configuration from a fixed endpoint with no parameters, and
 * parses it into OperationConfigEntity through the cached request path.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.OperationConfigEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

public class OperationConfigRequester extends McbdCacheRequester<OperationConfigEntity> {

    @Override
    protected String initURL() {
        return "/api/open/v3/config/get-new-car-tab-entrance.htm";
    }

    /**
     * Nothing is added because the endpoint is called without filters.
     */
    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    public void request(McbdRequestCallback<OperationConfigEntity> callback) {
        sendRequest(new McbdRequestListener<>(callback, OperationConfigEntity.class));
    }

}
