/*
 * Fetches the video for the purchase-DNA feature and parses it as DnaVideo; the request takes no
 * parameters.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.DnaVideo;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

/**
 * 获取购车DNA相关视频
 */
public class DnaVideoRequester extends McbdCacheRequester<DnaVideo> {
    @Override
    protected String initURL() {
        return "/api/open/v3/config/get-dna-video.htm";
    }

    /**
     * Intentionally empty: nothing is added to the parameter map.
     */
    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    public void request(McbdRequestCallback<DnaVideo> callback) {
        sendRequest(new McbdRequestListener<DnaVideo>(
                callback,
                DnaVideo.class));
    }
}
