/*
 * Fetches a page of hot SUV series, parsed into SUVHotRsp. Paging is set through setCursor and
 * setLimit. initParams reads the values current at that point, so the setters must run before
 * request.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.SUVHotRsp;

import java.util.Map;

/**
 * SUV聚合页热门车型
 */
public class GetSUVHotRequester extends McbdCacheRequester<SUVHotRsp> {
    private long cursor;
    private int limit;

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/suv/get-hot-suv-serial-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // Zero, the field default, and negative values leave a parameter out, so a fresh requester
        // with neither setter called sends no paging parameters.
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
        if (limit > 0) {
            params.put("limit", String.valueOf(limit));
        }
    }

    @Override
    public void request(McbdRequestCallback<SUVHotRsp> callback) {
        // A plain class object is enough here because SUVHotRsp has no type arguments.
        this.sendRequest(new McbdRequestListener<>(callback, SUVHotRsp.class));

    }
}
