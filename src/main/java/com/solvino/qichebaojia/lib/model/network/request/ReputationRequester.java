/*
 * Requests a page of reviews for a series, optionally for a single car. The cursor and page size
 * are set through setters after construction. Each of the four values is read when initParams runs
 * and sent only when it is positive.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ReputationRsp;

import java.util.Map;

/**
 * 车系口碑列表接口
 */
public class ReputationRequester extends McbdCacheRequester<ReputationRsp> {

    private long cursor;
    private long limit;
    private long serialId;
    private long carId;

    public ReputationRequester(long serialId, long carId) {
        this.serialId = serialId;
        this.carId = carId;
    }

    /**
     * A limit of 0, the default, keeps limit out of the query.
     */
    public void setLimit(long limit) {
        this.limit = limit;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-reputation/get-reputation-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // With serialId 30, carId 0, cursor 20 and limit 10, the query holds serialId=30,
        // cursor=20 and limit=10.
        if (serialId > 0) {
            params.put("serialId", String.valueOf(serialId));
        }
        if (carId > 0) {
            params.put("carId", String.valueOf(carId));
        }
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
        if (limit > 0) {
            params.put("limit", String.valueOf(limit));
        }
    }

    @Override
    public void request(McbdRequestCallback<ReputationRsp> callback) {
        sendRequest(
                new McbdRequestListener<>(
                        callback,
                        ReputationRsp.class
                )
        );
    }
}
