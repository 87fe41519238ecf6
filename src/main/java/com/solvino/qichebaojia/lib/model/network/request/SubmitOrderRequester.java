package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.model.entity.db.Order;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.List;
import java.util.Map;

/**
 * Hands the buyer's enquiries (orders kept on the phone) to the clue service.
 */
public class SubmitOrderRequester extends ClueCacheRequester<Void> {
    private final List<Order> orders;

    public SubmitOrderRequester(List<Order> orders) {
        this.orders = orders;
    }

    @Override
    protected String initURL() {
        return "/api/open/order/submit.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
    }

    @Override
    protected String initPostBody() {
        return JSON.toJSONString(orders);
    }

    @Override
    public void request(McbdRequestCallback<Void> callback) {
        postEncryptRequest(new McbdRequestListener<>(callback, Void.class));
    }
}
