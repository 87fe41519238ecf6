/*
 * Fetches car-search conditions for a price range, parsed into SearchCarConditionRsp. The two
 * bounds are fixed at construction, and each is sent only when positive.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.SearchCarConditionRsp;

import java.util.Map;

/**
 * 按价格获取找车条件
 */
public class GetSearchConditionByPriceRequester extends McbdCacheRequester<SearchCarConditionRsp> {
    private long priceMin;
    private long priceMax;

    public GetSearchConditionByPriceRequester(long priceMin, long priceMax) {
        this.priceMin = priceMin;
        this.priceMax = priceMax;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-search/get-search-condition-list-by-price.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // Either bound can be left open by passing 0. priceMin 0 with priceMax 200000 sends only
        // priceMax=200000, and 0 for both sends no parameters.
        if (priceMin > 0) {
            params.put("priceMin", String.valueOf(priceMin));
        }
        if (priceMax > 0) {
            params.put("priceMax", String.valueOf(priceMax));
        }
    }

    @Override
    public void request(McbdRequestCallback<SearchCarConditionRsp> callback) {
        this.sendRequest(new McbdRequestListener<>(callback, SearchCarConditionRsp.class));

    }
}
