/*
 * Requests the tab tag list for one city and price range from a fixed relative path. initParams
 * supplies the three query values. request wraps the caller's callback in a listener that decodes
 * the reply as ItemListHolder<FuncDescriptionEntity>, then hands that listener to sendRequest.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.FuncDescriptionEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public class FuncDescriptionRequester extends McbdCacheRequester<ItemListHolder<FuncDescriptionEntity>> {
    private String cityCode;
    private long minPrice;
    private long maxPrice;

    public FuncDescriptionRequester(String cityCode, long minPrice, long maxPrice) {
        this.cityCode = cityCode;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/config/get-car-tab-tag-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> paramsMap) {
        // All three values are put without checks, and the longs become decimal strings; for
        // example, minPrice 100000 is sent as "100000".
        paramsMap.put("cityCode", cityCode);
        paramsMap.put("minPrice", String.valueOf(minPrice));
        paramsMap.put("maxPrice", String.valueOf(maxPrice));
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<FuncDescriptionEntity>> callback) {
        // The anonymous TypeReference subclass keeps the full generic type
        // ItemListHolder<FuncDescriptionEntity>. A plain class literal would lose the
        // FuncDescriptionEntity argument.
        sendRequest(new McbdRequestListener<ItemListHolder<FuncDescriptionEntity>>(callback, new TypeReference<ItemListHolder<FuncDescriptionEntity>>() {
        }.getType()));
    }
}
