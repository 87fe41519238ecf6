/*
 * Fetches the SUV aggregation page's theme list as a list of SUVTopicEntity, with no query
 * parameters. It returns true for the base class's cacheFirst hook.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.SUVTopicEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * SUV聚合页话题
 */
public class GetSUVRequester extends McbdCacheRequester<List<SUVTopicEntity>> {
    @Override
    protected String initURL() {
        return "/api/open/v3/suv/get-theme-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    protected boolean cacheFirst() {
        return true;
    }

    @Override
    public void request(McbdRequestCallback<List<SUVTopicEntity>> callback) {
        // The anonymous TypeReference keeps the List<SUVTopicEntity> element type at runtime, so
        // elements are parsed as SUVTopicEntity rather than as generic JSON objects.
        this.sendRequest(new McbdRequestListener<>(callback, new TypeReference<List<SUVTopicEntity>>() {
        }.getType()));

    }

}
