/*
 * Fetches the hot new-energy brand list with no parameters, and parses the reply into a generic
 * ItemListHolder of BrandEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public class NewEnergyHotBrandRequester extends McbdCacheRequester<ItemListHolder<BrandEntity>> {

    @Override
    protected String initURL() {
        return "/api/open/v3/new-energy/get-hot-brand-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<BrandEntity>> callback) {
        // An anonymous fastjson TypeReference subclass keeps the full generic type
        // ItemListHolder<BrandEntity>, which a plain class literal would lose to erasure, so the
        // listener can build typed items.
        TypeReference<ItemListHolder<BrandEntity>> typeReference = new TypeReference<ItemListHolder<BrandEntity>>() {
        };
        sendRequest(new McbdRequestListener<>(callback, typeReference.getType()));
    }
}
