/*
 * Fetches the SDK middle-entrance list from a fixed path and decodes the reply into a list holder
 * of function description entities. No query parameters are added, so every call sends the same
 * request.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.FuncDescriptionEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public class SdkMiddleEntranceListRequester extends McbdCacheRequester<ItemListHolder<FuncDescriptionEntity>> {

    @Override
    protected String initURL() {
        return "/api/open/v3/config/get-sdk-middle-entrance-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<FuncDescriptionEntity>> callback) {
        // The anonymous TypeReference subclass keeps the full generic type, ItemListHolder of
        // FuncDescriptionEntity, at runtime. The listener therefore gets the parameterized type
        // rather than the erased ItemListHolder class.
        McbdRequestListener<ItemListHolder<FuncDescriptionEntity>> listener = new McbdRequestListener<>(callback,
                new TypeReference<ItemListHolder<FuncDescriptionEntity>>() {
                }.getType());
        sendRequest(listener);
    }
}
