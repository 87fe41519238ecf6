/*
 * Reports the reason a user gave for cancelling an inquiry on a series and model, and reads back a
 * boolean result. Ids are sent only when positive and the reason only when non-empty. If all three
 * are missing, the request carries no parameters at all.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.BooleanResultRsp;

import java.util.Map;

/**
 * 取消订单原因
 */
public class SubmitOrderCancelReasonRequester extends McbdCacheRequester<BooleanResultRsp> {

    private long seriesId;
    private long modelId;
    private String reason;

    public SubmitOrderCancelReasonRequester(long seriesId, long modelId, String reason) {
        this.seriesId = seriesId;
        this.modelId = modelId;
        this.reason = reason;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/inquiry/submit-cancel-inquiry-record.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // Ids of zero or below are treated as absent and left out.
        if (seriesId > 0) {
            params.put("seriesId", String.valueOf(seriesId));
        }
        if (modelId > 0) {
            params.put("modelId", String.valueOf(modelId));
        }
        if (StringUtils.isNotEmpty(reason)) {
            // reason is already a non-empty String here, so String.valueOf returns the same text.
            params.put("reason", String.valueOf(reason));
        }
    }

    @Override
    public void request(McbdRequestCallback<BooleanResultRsp> callback) {
        // Decodes the reply into BooleanResultRsp through the plain class, since the type has no
        // generic argument.
        McbdRequestListener<BooleanResultRsp> listener = new McbdRequestListener<>(callback, BooleanResultRsp.class);
        sendRequest(listener);
    }
}
