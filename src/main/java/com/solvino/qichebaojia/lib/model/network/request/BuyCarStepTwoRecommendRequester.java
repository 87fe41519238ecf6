/*
 * Fetches recommended series for a single condition ID through sendRequest, parsing the reply into
 * DnaRecommendSerialListRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.DnaRecommendSerialListRsp;

import java.util.Map;

/**
 * 获取车系推荐列表（根据条件ID）
 */
public class BuyCarStepTwoRecommendRequester extends McbdCacheRequester<DnaRecommendSerialListRsp> {

    private long conditionId;

    public BuyCarStepTwoRecommendRequester(long conditionId) {
        this.conditionId = conditionId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-purchase-strategy/get-recommend-series-list-by-condition-id.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // An ID of 0 or below is not sent, so the endpoint is then called with no conditionId at
        // all.
        if (conditionId > 0) {
            params.put("conditionId", String.valueOf(conditionId));
        }
    }

    @Override
    public void request(McbdRequestCallback<DnaRecommendSerialListRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, DnaRecommendSerialListRsp.class));
    }
}
