/*
 * Loads page data from the driving-license endpoint with no query parameters, and parses the reply
 * into NabenRsp through the cached request path.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.NabenRsp;

import java.util.Map;

public class NabenRequester extends McbdCacheRequester<NabenRsp> {

    /**
     * No arguments are needed because the request carries no parameters.
     */
    public NabenRequester() {
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/elrozo/get-driving-license-page-data.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    public void request(McbdRequestCallback<NabenRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, NabenRsp.class));
    }

}
