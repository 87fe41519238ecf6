/*
 * Cached request for the reputation detail page's related list. initURL returns the fixed API
 * path, initParams adds cityCode and seriesId only when they hold a value, and request sends it
 * through sendRequest. The listener used there parses the response into
 * ReputationDetailRelevantEntity and passes it to the caller's callback.
 */
package com.solvino.qichebaojia.lib.app.reputation;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.model.entity.ReputationDetailRelevantEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * 口碑详情相关列表
 */
public class ReputationDetailRelevantRequester extends McbdCacheRequester<ReputationDetailRelevantEntity> {
    private String cityCode;
    private long seriesId;

    public ReputationDetailRelevantRequester(String cityCode, long seriesId) {
        this.cityCode = cityCode;
        this.seriesId = seriesId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/price/get-series-max-decline.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // An empty or null city code is left out of the parameters instead of being sent blank.
        if (StringUtils.isNotEmpty(cityCode)) {
            params.put("cityCode", String.valueOf(cityCode));
        }
        // Ids of zero or below are left out, so seriesId 0 produces a request with no seriesId
        // parameter.
        if (seriesId > 0) {
            params.put("seriesId", String.valueOf(seriesId));
        }
    }

    @Override
    public void request(final McbdRequestCallback<ReputationDetailRelevantEntity> callback) {
        // The anonymous TypeReference subclass keeps the generic type at runtime so fastjson can
        // build a ReputationDetailRelevantEntity from the response.
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<ReputationDetailRelevantEntity>() {
        }.getType()));
    }

}
