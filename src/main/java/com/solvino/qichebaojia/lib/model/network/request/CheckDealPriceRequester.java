/*
 * Builds a floor-price request for one car series and model in a city, sending only the inputs
 * that are set, and parses the reply as a CheckDealPriceEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.model.entity.CheckDealPriceEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * 询底价
 */
public class CheckDealPriceRequester extends McbdCacheRequester<CheckDealPriceEntity> {
    private String cityCode;//城市编码
    private long seriesId;//车系ID
    private long modelId;//车型ID

    public CheckDealPriceRequester(long seriesId, long modelId, String cityCode) {
        this.seriesId = seriesId;
        this.modelId = modelId;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/price/get-actual-price.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // A null or empty city code is left out rather than sent blank.
        if(StringUtils.isNotEmpty(cityCode)) {
            params.put("cityCode", String.valueOf(cityCode));
        }
        // IDs of zero or below count as unset and are not sent; for example, seriesId 0 with
        // modelId 5 sends only modelId=5 plus any city code.
        if(seriesId > 0) {
            params.put("seriesId", String.valueOf(seriesId));
        }
        if(modelId > 0) {
            params.put("modelId", String.valueOf(modelId));
        }
    }

    @Override
    public void request(McbdRequestCallback<CheckDealPriceEntity> callback) {
        sendRequest(new McbdRequestListener<CheckDealPriceEntity>(
                callback,
                new TypeReference<CheckDealPriceEntity>() {}.getType()));
    }
}
