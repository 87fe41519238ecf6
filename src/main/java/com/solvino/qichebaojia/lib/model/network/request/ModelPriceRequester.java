/*
 * Asks for the dealer price range of one car model, optionally limited to a city. The constructor
 * fixes the model id and city code, initParams turns them into query values, and request parses
 * the reply into ModelPriceRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ModelPriceRsp;

import java.util.Map;

public class ModelPriceRequester extends McbdCacheRequester<ModelPriceRsp> {
    private long modelId;
    private String cityCode;

    public ModelPriceRequester(long modelId, String cityCode) {
        this.modelId = modelId;
        this.cityCode = cityCode;
    }


    @Override
    protected String initURL() {
        return "/api/open/v3/price/get-model-dealer-price-range.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // modelId is always sent, even when it is 0 or negative. Only the city code is optional,
        // and it is skipped when null or empty.
        params.put("modelId", String.valueOf(modelId));
        if (StringUtils.isNotEmpty(cityCode)) {
            params.put("cityCode", cityCode);
        }
    }

    @Override
    public void request(McbdRequestCallback<ModelPriceRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, ModelPriceRsp.class));
    }
}
