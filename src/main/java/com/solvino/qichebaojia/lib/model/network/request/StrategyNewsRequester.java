package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.AggregationNewsRsp;

import java.util.Map;

/**
 * 购车攻略：one topic's articles, a page at a time from the cursor (0 for the first page).
 */
public class StrategyNewsRequester extends McbdCacheRequester<AggregationNewsRsp> {
    private final int directory;
    private final long cursor;

    public StrategyNewsRequester(int directory, long cursor) {
        this.directory = directory;
        this.cursor = cursor;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/media/get-strategy-news.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        params.put("directory", String.valueOf(directory));
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
    }

    @Override
    public void request(McbdRequestCallback<AggregationNewsRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, AggregationNewsRsp.class));
    }
}
