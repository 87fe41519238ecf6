/*
 * Requests all car prices and promotions that one dealer offers for one car series, and parses the
 * reply as DealerSerialPromotionRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.DealerSerialPromotionRsp;

import java.util.Map;

/**
 * 获取经销商下车系所有价格和促销
 */
public class DealerSerialPromotionRequester extends McbdCacheRequester<DealerSerialPromotionRsp> {
    private long serialId;
    private long dealerId;

    /**
     * Argument order is series ID first, then dealer ID; swapping the two longs still compiles.
     */
    public DealerSerialPromotionRequester(long serialId, long dealerId) {
        this.serialId = serialId;
        this.dealerId = dealerId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/dealer/get-car-price-list-by-serial.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // Both IDs are always sent, even when 0; concatenating with an empty string turns 55 into
        // "55".
        params.put("serialId", "" + serialId);
        params.put("dealerId", "" + dealerId);
    }

    @Override
    public void request(McbdRequestCallback<DealerSerialPromotionRsp> callback) {
        sendRequest(new McbdRequestListener<DealerSerialPromotionRsp>(
                callback,
                DealerSerialPromotionRsp.class));
    }
}
