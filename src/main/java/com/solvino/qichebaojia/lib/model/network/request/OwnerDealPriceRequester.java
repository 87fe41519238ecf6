/*
 * Requests the lowest dealer price for a car series or model, optionally in one city. Each stored
 * value is sent only when it is set, and request parses the reply into OwnerDealPriceEntity
 * through a fastjson type reference.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.model.entity.OwnerDealPriceEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public class OwnerDealPriceRequester extends McbdCacheRequester<OwnerDealPriceEntity> {
    private long seriesId;
    private long modelId;
    private String cityCode;

    public OwnerDealPriceRequester(long seriesId, long modelId, String cityCode) {
        this.seriesId = seriesId;
        this.modelId = modelId;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/price/get-min-dealer-price.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // The city is skipped when null or empty. String.valueOf on a non-null string returns that
        // same text.
        if (StringUtils.isNotEmpty(cityCode)) {
            params.put("cityCode", String.valueOf(cityCode));
        }
        // Series and model are independent, and both are sent when both are positive. For example,
        // seriesId 12 with modelId 0 sends only seriesId=12.
        if (seriesId > 0) {
            params.put("seriesId", String.valueOf(seriesId));
        }
        if (modelId > 0) {
            params.put("modelId", String.valueOf(modelId));
        }
    }

    @Override
    public void request(McbdRequestCallback<OwnerDealPriceEntity> callback) {
        TypeReference<OwnerDealPriceEntity> typeReference = new TypeReference<OwnerDealPriceEntity>() {
        };
        sendRequest(new McbdRequestListener<>(callback, typeReference.getType()));
    }
}
