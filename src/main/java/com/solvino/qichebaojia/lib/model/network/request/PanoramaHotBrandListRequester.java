/*
 * Fetches the hot panorama brand list, optionally bounded by a price range. The no-argument
 * constructor leaves both bounds null, so no price filter is sent. The two-argument constructor
 * stores the bounds as strings, and request parses the reply into PanoramaHotBrandRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.PanoramaHotBrandRsp;

import java.util.Map;

public class PanoramaHotBrandListRequester extends McbdCacheRequester<PanoramaHotBrandRsp> {

    private String priceMin;
    private String priceMax;

    public PanoramaHotBrandListRequester() {
    }

    public PanoramaHotBrandListRequester(String priceMin, String priceMax) {
        this.priceMin = priceMin;
        this.priceMax = priceMax;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/panorama/get-hot-brand-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // Each bound is added on its own when non-empty, so a range open at one end sends only one
        // of priceMin or priceMax.
        if (!TextUtils.isEmpty(priceMin)) {
            params.put("priceMin", String.valueOf(priceMin));
        }
        if (!TextUtils.isEmpty(priceMax)) {
            params.put("priceMax", String.valueOf(priceMax));
        }
    }

    @Override
    public void request(McbdRequestCallback<PanoramaHotBrandRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, PanoramaHotBrandRsp.class));
    }

}
