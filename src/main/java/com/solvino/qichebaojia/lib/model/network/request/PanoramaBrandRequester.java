/*
 * Fetches the grouped panorama brand list from a fixed endpoint with no parameters, and parses the
 * reply into PanoramaBrandRsp through the cached requester.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.PanoramaBrandRsp;

import java.util.Map;

public class PanoramaBrandRequester extends McbdCacheRequester<PanoramaBrandRsp> {

    @Override
    protected String initURL() {
        return "/api/open/v3/panorama/get-grouped-brand-list.htm";
    }

    /**
     * Adds nothing, so each call requests the same URL.
     */
    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    public void request(McbdRequestCallback<PanoramaBrandRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, PanoramaBrandRsp.class));
    }

}
