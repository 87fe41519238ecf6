/*
 * Fetches a paged sales ranking of car series, narrowed by price range, level, new-energy flag and
 * month. Every value except newEnergy is added only when positive or non-empty, so zero and empty
 * mean "not sent". The reply type is the same paging wrapper of SeriesRankEntity that the
 * popularity ranking uses.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.SeriesRankEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * 销量榜
 */
public class SeriesSalesRankRequester extends McbdCacheRequester<GenericPagingRsp<SeriesRankEntity>> {

    private long minPrice;
    private long maxPrice;
    private String level;
    private boolean newEnergy;
    private String month;
    private long cursor;

    public SeriesSalesRankRequester(long minPrice, long maxPrice, String level, boolean newEnergy, String month, long cursor) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.level = level;
        this.newEnergy = newEnergy;
        this.month = month;
        this.cursor = cursor;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/rank/list-series-sales-rank.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // Zero leaves a bound out, e.g. minPrice 0 and maxPrice 150000 send only maxPrice=150000.
        if (minPrice > 0) {
            params.put("minPrice", String.valueOf(minPrice));
        }
        if (maxPrice > 0) {
            params.put("maxPrice", String.valueOf(maxPrice));
        }
        if (level != null && level.length() > 0) {
            params.put("level", level);
        }
        // newEnergy has no "unset" state and is always in the query.
        params.put("newEnergy", String.valueOf(newEnergy));
        // The month string is passed through unchanged. Null or empty sends no month.
        if (month != null && month.length() > 0) {
            params.put("month", month);
        }
        // A cursor of 0, the first page, adds nothing to the query.
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
    }

    @Override
    public void request(McbdRequestCallback<GenericPagingRsp<SeriesRankEntity>> callback) {
        McbdRequestListener<GenericPagingRsp<SeriesRankEntity>> listener = new McbdRequestListener<>(callback,
                new TypeReference<GenericPagingRsp<SeriesRankEntity>>() {
                }.getType());
        sendRequest(listener);
    }
}
