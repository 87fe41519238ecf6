/*
 * Fetches review statistics for one car series in either of two ways. request works asynchronously
 * with a ReputationCarListRsp listener. syncRequest blocks and parses the same type straight from
 * the response.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.api.ApiResponse;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ReputationCarListRsp;

import java.util.Map;

/**
 * 车系口碑统计接口
 */
public class ReputationCarListRequester extends McbdCacheRequester<ReputationCarListRsp> {

    private long serialId;

    public ReputationCarListRequester(long serialId) {
        this.serialId = serialId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-reputation/get-serial-reputation-statistics.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // The series id is sent unconditionally, so an id of 0 still goes out as serialId=0.
        params.put("serialId", String.valueOf(serialId));
    }

    @Override
    public void request(McbdRequestCallback<ReputationCarListRsp> callback) {
        sendRequest(
                new McbdRequestListener<>(
                        callback,
                        ReputationCarListRsp.class
                )
        );
    }

    /**
     * Blocks on sendSyncRequest and parses the reply's "data" field into ReputationCarListRsp. It
     * returns null when the response is missing, unsuccessful or has no JSON body. It also returns
     * null when any exception is thrown, which is only printed, so callers must check for null.
     */
    public ReputationCarListRsp syncRequest() {
        try {
            ApiResponse response = sendSyncRequest();
            if (response != null
                    && response.isSuccess()
                    && response.getJsonObject() != null) {
                return JSONObject.parseObject(
                        response.getJsonObject().getString("data"),
                        ReputationCarListRsp.class
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
