/*
 * Requests the new-car listing groups for one year and month, parsed into an ItemListHolder of
 * NewCarListGroup. The constructor fixes the year and month. initParams copies both into the query
 * map. request passes the caller's callback and the full generic target type to sendRequest.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.NewCarListGroup;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * 新车上市列表分组
 */
public class GetNewCarListedListRequester extends McbdCacheRequester<ItemListHolder<NewCarListGroup>> {
    private String year ;
    private String month ;
    public GetNewCarListedListRequester(String year, String month) {
        this.year = year;
        this.month = month;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/new-listed-car/get-new-listed-car-group-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // Both values are put as given, with no check for null or empty, so the caller must supply
        // the year and month it wants.
        params.put("year", year);
        params.put("month", month);

    }

    /**
     * Returns true for the base class's cacheFirst hook, as the SUV theme, scene category, series
     * detail and brand series list requesters here also do.
     */
    @Override
    protected boolean cacheFirst() {
        return true;
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<NewCarListGroup>> callback) {
        // The anonymous TypeReference subclass keeps the generic arguments at runtime, so the
        // parser gets ItemListHolder<NewCarListGroup> rather than a raw class and builds
        // NewCarListGroup elements.
        this.sendRequest(new McbdRequestListener<>(callback, new TypeReference<ItemListHolder<NewCarListGroup>>() {
        }.getType()));
    }
}
