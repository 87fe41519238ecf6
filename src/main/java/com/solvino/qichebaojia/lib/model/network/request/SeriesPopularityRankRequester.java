/*
 * Fetches a paged popularity ranking of car series, narrowed by price range, level and new-energy
 * flag. Price bounds, level and cursor are added only when positive or non-empty. newEnergy is
 * always sent. No city parameter exists for this ranking.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.SeriesRankEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * 人气榜
 */
public class SeriesPopularityRankRequester extends McbdCacheRequester<GenericPagingRsp<SeriesRankEntity>> {

    private long minPrice;
    private long maxPrice;
    private String level;
    private boolean newEnergy;
    private long cursor;

    public SeriesPopularityRankRequester(long minPrice, long maxPrice, String level, boolean newEnergy, long cursor) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.level = level;
        this.newEnergy = newEnergy;
        this.cursor = cursor;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/rank/list-series-popularity-rank.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // Either bound can be open: with minPrice 100000 and maxPrice 0, only minPrice=100000 is
        // sent.
        if (minPrice > 0) {
            params.put("minPrice", String.valueOf(minPrice));
        }
        if (maxPrice > 0) {
            params.put("maxPrice", String.valueOf(maxPrice));
        }
        // Both null and an empty level skip the parameter.
        if (level != null && level.length() > 0) {
            params.put("level", level);
        }
        // Always sent as "true" or "false".
        params.put("newEnergy", String.valueOf(newEnergy));
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
    }

    @Override
    public void request(McbdRequestCallback<GenericPagingRsp<SeriesRankEntity>> callback) {
        // The anonymous TypeReference keeps GenericPagingRsp of SeriesRankEntity as a full generic
        // type for decoding.
        McbdRequestListener<GenericPagingRsp<SeriesRankEntity>> listener = new McbdRequestListener<>(callback,
                new TypeReference<GenericPagingRsp<SeriesRankEntity>>() {
                }.getType());
        sendRequest(listener);
    }
}
