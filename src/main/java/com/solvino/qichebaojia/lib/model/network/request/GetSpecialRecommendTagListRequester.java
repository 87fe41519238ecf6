/*
 * Requests the serial tag list from a fixed endpoint with no parameters and decodes the reply into
 * a List of EntranceInfo.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

public class GetSpecialRecommendTagListRequester extends McbdCacheRequester<List<EntranceInfo>> {
    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-serial-tag-list.htm";
    }

    /**
     * No query parameters are added, so the map is left as it was passed in.
     */
    @Override
    protected void initParams(Map<String, String> reqParamsMap) {

    }

    @Override
    public void request(McbdRequestCallback<List<EntranceInfo>> callback) {
        // An anonymous TypeReference subclass keeps the generic List<EntranceInfo> type at
        // runtime, which a class literal would lose to erasure.
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<List<EntranceInfo>>(){}.getType()));
    }
}
