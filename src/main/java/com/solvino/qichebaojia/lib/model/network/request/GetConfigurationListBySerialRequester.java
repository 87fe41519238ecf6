/*
 * Fetches the spec comparison for a whole series and decodes it as GetConfigurationListRsp. It
 * also returns false from callbackOnUiThread, so it shares both that choice and its response type
 * with the car-list comparison requester.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.GetConfigurationListRsp;

import java.util.Map;

public class GetConfigurationListBySerialRequester extends McbdCacheRequester<GetConfigurationListRsp> {
    private long serialId;

    public GetConfigurationListBySerialRequester(long serialId) {
        this.serialId = serialId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/property/get-spec-compare-by-serial.htm";
    }

    @Override
    protected void initParams(Map<String, String> paramsMap) {
        paramsMap.put("serialId", String.valueOf(serialId));
    }

    @Override
    protected boolean callbackOnUiThread() {
        return false;
    }

    @Override
    public void request(McbdRequestCallback<GetConfigurationListRsp> callback) {
        sendRequest(new McbdRequestListener<GetConfigurationListRsp>(callback, GetConfigurationListRsp.class));
    }
}
