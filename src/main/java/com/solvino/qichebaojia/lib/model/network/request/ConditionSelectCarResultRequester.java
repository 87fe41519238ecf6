/*
 * Fetches car series that match selection conditions, ordered by orderType, either through the
 * callback-based request or through the throwing syncRequest. A positive condition ID on the param
 * switches to a different endpoint, and a cursor set between calls carries the data offset for
 * later pages.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ConditionSelectCarResultRsp;

import java.util.Map;

public class ConditionSelectCarResultRequester extends McbdCacheRequester<ConditionSelectCarResultRsp> {
    private ConditionSelectCarParam param;
    private int orderType;
    private long cursor;//数据偏移量，大于0时才传

    public ConditionSelectCarResultRequester(ConditionSelectCarParam param, int orderType) {
        this.param = param;
        this.orderType = orderType;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    @Override
    protected String initURL() {
        // A null param or a conditionId of 0 or less picks the by-condition path; for example,
        // conditionId 7 selects the by-condition-id path.
        return param != null && param.getConditionId() > 0 ?
                "/api/open/v3/car-search/get-serial-list-by-condition-id.htm" :
                "/api/open/v3/car-search/get-serial-list-by-condition.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        if (param != null) {
            param.toRequestParamsMap(params);
        }
        // orderType is always sent, including its default of 0.
        params.put("orderType", String.valueOf(orderType));
        // The cursor stays 0 until setCursor is called, so the first call carries no cursor.
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
    }

    @Override
    public void request(McbdRequestCallback<ConditionSelectCarResultRsp> callback) {
        sendRequest(new McbdRequestListener<ConditionSelectCarResultRsp>(
                callback,
                ConditionSelectCarResultRsp.class));
    }

    /**
     * Runs the request through sendSyncRequest, takes the "data" string from the returned JSON
     * object, and parses it as ConditionSelectCarResultRsp without using a callback; any failure
     * is thrown to the caller.
     */
    public ConditionSelectCarResultRsp syncRequest() throws Exception{
        return JSON.parseObject(sendSyncRequest().getJsonObject().getString("data"),
                ConditionSelectCarResultRsp.class);
    }
}
