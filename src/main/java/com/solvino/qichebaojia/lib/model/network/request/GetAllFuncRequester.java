/*
 * Requests the full function list from a fixed path with no query values of its own, and decodes
 * the reply into AllFuncRsp through a listener built around the caller's callback.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.AllFuncRsp;

import java.util.Map;

public class GetAllFuncRequester extends McbdCacheRequester<AllFuncRsp> {

    @Override
    protected String initURL() {
        return "/api/open/v3/config/get-all-func.htm";
    }

    @Override
    protected void initParams(Map<String, String> paramsMap) {
    }

    @Override
    public void request(McbdRequestCallback<AllFuncRsp> callback) {
        sendRequest(new McbdRequestListener<AllFuncRsp>(callback, AllFuncRsp.class));
    }
}
