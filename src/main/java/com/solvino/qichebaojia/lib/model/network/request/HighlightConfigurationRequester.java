/*
 * Fetches highlight data for one car serial by its numeric id and decodes the reply as
 * HighlightConfigurationRsp. The id set in the constructor is the only parameter, and there is no
 * setter to change it.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.HighlightConfigurationRsp;

import java.util.Map;

public class HighlightConfigurationRequester extends McbdCacheRequester<HighlightConfigurationRsp> {

    private long serialId;

    public HighlightConfigurationRequester(long serialId) {
        this.serialId = serialId;
    }


    @Override
    protected String initURL() {
        return "/api/open/v3/property/get-serial-bright-spot.htm";
    }

    @Override
    protected void initParams(Map<String, String> reqParamsMap) {
        // The long id is sent as decimal text, so 1234L becomes "1234". A value of 0 is still
        // sent, since there is no check.
        reqParamsMap.put("serialId",String.valueOf(serialId));
    }

    @Override
    public void request(McbdRequestCallback<HighlightConfigurationRsp> callback) {
        sendRequest(new McbdRequestListener<HighlightConfigurationRsp>(callback, HighlightConfigurationRsp.class));
    }
}
