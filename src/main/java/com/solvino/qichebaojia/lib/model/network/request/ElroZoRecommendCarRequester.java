/*
 * Builds a cached request for guide-window recommendation data. The constructor keeps the caller's
 * param object, initParams turns it into a single gender query value, and request sends it with a
 * listener that parses the reply into ElroZoRecommendCarResponse.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.app.partner.RecommendCarParam;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ElroZoRecommendCarResponse;

import java.util.Map;

public class ElroZoRecommendCarRequester extends McbdCacheRequester<ElroZoRecommendCarResponse> {

    private RecommendCarParam param;

    public ElroZoRecommendCarRequester(RecommendCarParam param) {
        this.param = param;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/elrozo/get-guide-window-data.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // A null param falls back to gender 1, so the query always carries a gender value.
        params.put("gender", String.valueOf(param != null ? param.getGender() : 1));
    }

    @Override
    public void request(McbdRequestCallback<ElroZoRecommendCarResponse> callback) {
        sendRequest(new McbdRequestListener<>(callback, ElroZoRecommendCarResponse.class));
    }

}
