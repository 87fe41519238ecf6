/*
 * Fetches the grouped car list for one series id and decodes it as CarListRsp through a listener
 * built around the caller's callback.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.CarListRsp;

import java.util.Map;

public class GetCarListRequester extends McbdCacheRequester<CarListRsp> {
    private long serialId;

    public GetCarListRequester(long serialId) {
        this.serialId = serialId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-group-car-list-by-serial.htm";
    }

    @Override
    protected void initParams(Map<String, String> paramsMap) {
        // serialId is always sent, with no positivity guard, so 0 goes out as "0". The inquiry
        // requesters, by contrast, skip ids of 0 or below.
        paramsMap.put("serialId", String.valueOf(serialId));
    }

    @Override
    public void request(McbdRequestCallback<CarListRsp> callback) {
        sendRequest(new McbdRequestListener<CarListRsp>(callback, CarListRsp.class));
    }
}
