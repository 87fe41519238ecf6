package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.AggregationNewsRsp;

import java.util.Map;

/**
 * One page of a brand's articles.
 */
public class GetBrandNewsRequester extends McbdCacheRequester<AggregationNewsRsp> {
    private final long brandId;
    private final long page;

    public GetBrandNewsRequester(long brandId, long page) {
        this.brandId = brandId;
        this.page = page;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/media/get-brand-news.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        params.put("brandId", String.valueOf(brandId));
        params.put("page", String.valueOf(page));
    }

    @Override
    public void request(McbdRequestCallback<AggregationNewsRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, AggregationNewsRsp.class));
    }
}
