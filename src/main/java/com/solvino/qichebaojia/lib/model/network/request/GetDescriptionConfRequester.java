package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.DescriptionConfRsp;

import java.util.Map;

/**
 * Requests description configuration for a price range. It sends both bounds as decimal strings
 * and decodes the reply as DescriptionConfRsp.
 */
public class GetDescriptionConfRequester extends McbdCacheRequester<DescriptionConfRsp> {
    private long minPrice;
    private long maxPrice;

    public GetDescriptionConfRequester(long minPrice, long maxPrice) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/config/get-description-conf.htm";
    }

    @Override
    protected void initParams(Map<String, String> paramsMap) {
        // Both bounds are always sent, with no check on range or order, so (0, 0) sends "0" and
        // "0", and a minPrice above maxPrice goes out unchanged.
        paramsMap.put("minPrice", String.valueOf(minPrice));
        paramsMap.put("maxPrice", String.valueOf(maxPrice));
    }

    @Override
    public void request(McbdRequestCallback<DescriptionConfRsp> callback) {
        sendRequest(new McbdRequestListener<DescriptionConfRsp>(callback, DescriptionConfRsp.class));
    }
}
