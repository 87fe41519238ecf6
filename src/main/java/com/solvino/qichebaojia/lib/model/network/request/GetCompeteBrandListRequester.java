/*
 * Fetches the brands that compete with a given brand and decodes them as List<BrandEntity>. It is
 * the only requester here that overrides cacheFirst, which it sets to true.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

public class GetCompeteBrandListRequester extends McbdCacheRequester<List<BrandEntity>> {
    private String brandId;

    public GetCompeteBrandListRequester(String brandId) {
        this.brandId = brandId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-competitive-brand-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> paramsMap) {
        paramsMap.put("brandId", brandId);
    }

    @Override
    protected boolean cacheFirst() {
        return true;
    }

    @Override
    public void request(McbdRequestCallback<List<BrandEntity>> callback) {
        // The TypeReference keeps the List element type BrandEntity, which a raw List class would
        // drop.
        sendRequest(new McbdRequestListener<List<BrandEntity>>(callback, new TypeReference<List<BrandEntity>>(){}.getType()));
    }
}
