/*
 * Fetches the car summary for one bright spot of one serial and decodes the reply as
 * HighlightConfigurationSummaryRsp. Both numeric ids are fixed at construction, since the class
 * has no setters, and both are sent as parameters.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.HighlightConfigurationSummaryRsp;

import java.util.Map;

public class HighlightConfigurationSummaryRequester extends McbdCacheRequester<HighlightConfigurationSummaryRsp> {

    private long serialId;
    private long brightSpotId;

    public HighlightConfigurationSummaryRequester(long serialId, long brightSpotId) {
        this.serialId = serialId;
        this.brightSpotId = brightSpotId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/property/get-bright-spot-car-summary.htm";
    }

    @Override
    protected void initParams(Map<String, String> reqParamsMap) {
        reqParamsMap.put("serialId",String.valueOf(serialId));
        // Both ids are always added as decimal strings. For example, serialId 12 and brightSpotId
        // 3 give {serialId=12, brightSpotId=3}.
        reqParamsMap.put("brightSpotId",String.valueOf(brightSpotId));
    }

    @Override
    public void request(McbdRequestCallback<HighlightConfigurationSummaryRsp> callback) {
        sendRequest(new McbdRequestListener<HighlightConfigurationSummaryRsp>(callback, HighlightConfigurationSummaryRsp.class));
    }



}
