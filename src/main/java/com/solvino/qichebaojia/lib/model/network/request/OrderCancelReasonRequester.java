/*
 * Fetches the order cancel reasons from the inquiry endpoint with no parameters, and parses the
 * reply into OrderCancelReasonInfoRsp through the cached requester.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.OrderCancelReasonInfoRsp;

import java.util.Map;

public class OrderCancelReasonRequester extends McbdCacheRequester<OrderCancelReasonInfoRsp> {

    @Override
    protected String initURL() {
        return "/api/open/v3/inquiry/get-cancel-reason-info.htm";
    }

    /**
     * No query values are needed, so each call asks for the same data.
     */
    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    public void request(McbdRequestCallback<OrderCancelReasonInfoRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, OrderCancelReasonInfoRsp.class));
    }
}
