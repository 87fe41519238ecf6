package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.GetConfigurationListRsp;

import java.util.Map;

/**
 * Fetches the spec comparison for an explicit list of cars and decodes it as
 * GetConfigurationListRsp. The id list is sent verbatim, and callbacks are not requested on the UI
 * thread.
 */
public class GetConfigurationListRequester extends McbdCacheRequester<GetConfigurationListRsp> {
    private String carIdList;

    public GetConfigurationListRequester(String carIdList) {
        this.carIdList = carIdList;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/property/get-spec-compare-by-car-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> paramsMap) {
        // The string is passed as built by the caller. Unlike the image comparison requester,
        // nothing here joins or formats the ids.
        paramsMap.put("carIdList", carIdList);
    }

    @Override
    protected boolean callbackOnUiThread() {
        // Same false setting as the per-series comparison, so callback code must handle its own
        // thread switch.
        return false;
    }

    @Override
    public void request(McbdRequestCallback<GetConfigurationListRsp> callback) {
        sendRequest(new McbdRequestListener<GetConfigurationListRsp>(callback, GetConfigurationListRsp.class));
    }
}
