/*
 * Loads data for the my-page view from a fixed config endpoint with no parameters, and parses the
 * reply into MyPageRsp through the shared cached request path.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.MyPageRsp;

import java.util.Map;

public class MyPageRequester extends McbdCacheRequester<MyPageRsp> {

    @Override
    protected String initURL() {
        return "/api/open/v3/config/get-my-page-data.htm";
    }

    /**
     * No parameters are added, so every call requests the same URL.
     */
    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    public void request(McbdRequestCallback<MyPageRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, MyPageRsp.class));
    }

}
