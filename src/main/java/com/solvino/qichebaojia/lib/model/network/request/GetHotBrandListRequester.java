package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * Fetches hot brands, optionally bounded by a price range held as longs, and decodes them as
 * List<BrandEntity>.
 */
public class GetHotBrandListRequester extends McbdCacheRequester<List<BrandEntity>> {
    private long priceMin;
    private long priceMax;

    public GetHotBrandListRequester(long priceMin, long priceMax) {
        this.priceMin = priceMin;
        this.priceMax = priceMax;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-hot-brand-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> paramsMap) {
        // Each bound is sent only when positive. A value of 0 or below is omitted, so (0, 200000)
        // sends only priceMax "200000".
        if (priceMin > 0) {
            paramsMap.put("priceMin", String.valueOf(priceMin));
        }
        if (priceMax > 0) {
            paramsMap.put("priceMax", String.valueOf(priceMax));
        }
    }

    @Override
    public void request(McbdRequestCallback<List<BrandEntity>> callback) {
        // The TypeReference preserves BrandEntity as the List element type for decoding.
        sendRequest(new McbdRequestListener<List<BrandEntity>>(callback, new TypeReference<List<BrandEntity>>(){}.getType()));
    }
}
