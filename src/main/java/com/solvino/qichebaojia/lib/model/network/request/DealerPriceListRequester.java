/*
 * Fetches the price list of car models sold by one dealer, parsed as DealerPriceListRsp; the
 * dealer ID is fixed at construction, while the cursor can change between requests.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.DealerPriceListRsp;

import java.util.Map;

/**
 * 获取指定经销商旗下车型对应的车信列表
 */
public class DealerPriceListRequester extends McbdCacheRequester<DealerPriceListRsp> {
    private long dealerId;//经销商ID
    private long cursor;//数据偏移量，大于0时才传

    public DealerPriceListRequester(long dealerId) {
        this.dealerId = dealerId;
    }

    /**
     * Set this before requesting again to pass a data offset; 0 or a negative value means no
     * cursor is sent, as on the first call.
     */
    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/dealer/get-price-list-by-dealer.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // dealerId is always sent, even when it is 0.
        params.put("dealerId", String.valueOf(dealerId));
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
    }

    @Override
    public void request(McbdRequestCallback<DealerPriceListRsp> callback) {
        sendRequest(new McbdRequestListener<DealerPriceListRsp>(
                callback,
                DealerPriceListRsp.class));
    }
}
