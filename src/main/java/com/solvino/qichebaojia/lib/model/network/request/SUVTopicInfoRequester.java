/*
 * Fetches the details of one SUV theme by its id and decodes them as SUVTopicEntity, with the id
 * as the only query parameter.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.SUVTopicEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

/**
 * SUV专题详情接口
 */
public class SUVTopicInfoRequester extends McbdCacheRequester<SUVTopicEntity> {

    private long themeId;

    public SUVTopicInfoRequester(long themeId) {
        this.themeId = themeId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/suv/get-theme-info.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // themeId has no positivity check, so it is always in the query, even when its value is 0.
        params.put("themeId", String.valueOf(themeId));
    }

    @Override
    public void request(McbdRequestCallback<SUVTopicEntity> callback) {
        sendRequest(new McbdRequestListener<>(callback, SUVTopicEntity.class));
    }

}
