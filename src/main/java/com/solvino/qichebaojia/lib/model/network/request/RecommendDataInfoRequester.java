/*
 * Fetches recommended configuration data for a car series and model in a city, decoded as
 * RecommendDataInfo. The constructor fixes all three values, and each becomes a query parameter
 * only when it is set.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.model.entity.RecommendDataInfo;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

/**
 * 车型详情推荐配置信息接口
 */
public class RecommendDataInfoRequester extends McbdCacheRequester<RecommendDataInfo> {
    private long seriesId;
    private long modelId;
    private String cityCode;

    public RecommendDataInfoRequester(long seriesId, long modelId, String cityCode) {
        this.seriesId = seriesId;
        this.modelId = modelId;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/inquiry/get-recommend-data-info.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // Ids must be positive to be sent, and the city code must be non-empty. For example,
        // series 40, model 0 and an empty city code send only seriesId=40.
        if (seriesId > 0) {
            params.put("seriesId", String.valueOf(seriesId));
        }
        if (modelId > 0) {
            params.put("modelId", String.valueOf(modelId));
        }
        if (StringUtils.isNotEmpty(cityCode)) {
            params.put("cityCode", cityCode);
        }
    }

    @Override
    public void request(McbdRequestCallback<RecommendDataInfo> callback) {
        sendRequest(
                new McbdRequestListener<>(
                        callback,
                        RecommendDataInfo.class
                )
        );
    }

}
