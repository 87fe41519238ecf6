/*
 * Fetches the car-series price list of one dealer, parsed as DealerSerialPriceListRsp; the dealer
 * ID is set once, and the cursor can be changed between requests with setCursor.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.DealerSerialPriceListRsp;

import java.util.Map;

/**
 * 获取指定经销商旗下车系对应的车信列表
 */
public class DealerSerialPriceListRequester extends McbdCacheRequester<DealerSerialPriceListRsp> {
    private long dealerId;//经销商ID
    /**
     * This stays 0 until setCursor is called; only a positive value is sent, so 0 or less leaves
     * the cursor out.
     */
    private long cursor;//数据偏移量

    public DealerSerialPriceListRequester(long dealerId) {
        this.dealerId = dealerId;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/dealer/get-serial-price-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // dealerId goes out on every request, with no check that it is positive.
        params.put("dealerId", String.valueOf(dealerId));
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
    }

    @Override
    public void request(McbdRequestCallback<DealerSerialPriceListRsp> callback) {
        sendRequest(new McbdRequestListener<DealerSerialPriceListRsp>(
                callback,
                DealerSerialPriceListRsp.class));
    }
}
