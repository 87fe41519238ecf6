/*
 * Fetches the luxury panorama list through the cached requester. It adds no query parameters, so
 * every instance issues the same request, and request parses the reply into LuxuryPanoramaRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.LuxuryPanoramaRsp;

import java.util.Map;

public class LuxuryPanoramaRequester extends McbdCacheRequester<LuxuryPanoramaRsp> {

    @Override
    protected String initURL() {
        return "/api/open/v3/panorama/get-luxury-panorama-list.htm";
    }

    /**
     * The endpoint is called with no parameters of its own.
     */
    @Override
    protected void initParams(Map<String, String> params) {
    }

    @Override
    public void request(McbdRequestCallback<LuxuryPanoramaRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, LuxuryPanoramaRsp.class));
    }

}
