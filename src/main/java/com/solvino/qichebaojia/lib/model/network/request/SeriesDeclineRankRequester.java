/*
 * Fetches a paged ranking of car series by price decline. It can be narrowed by price range,
 * level, new-energy flag and city. Each narrowing value is added only when it holds something, so
 * zero prices and null or empty strings are left out. newEnergy is always sent.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.SeriesDeclineEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * 降价榜
 */
public class SeriesDeclineRankRequester extends McbdCacheRequester<GenericPagingRsp<SeriesDeclineEntity>> {

    private String month;
    private long minPrice;
    private long maxPrice;
    private String level;
    private boolean newEnergy;
    private String cityCode;
    private long cursor;

    public SeriesDeclineRankRequester(long minPrice, long maxPrice, String level, boolean newEnergy, String cityCode, long cursor) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.level = level;
        this.newEnergy = newEnergy;
        this.cityCode = cityCode;
        this.cursor = cursor;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/rank/list-series-decline-rank.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // A bound of 0 is left out, e.g. minPrice 0 with maxPrice 200000 sends only
        // maxPrice=200000.
        if (minPrice > 0) {
            params.put("minPrice", String.valueOf(minPrice));
        }
        if (maxPrice > 0) {
            params.put("maxPrice", String.valueOf(maxPrice));
        }
        if (level != null && level.length() > 0) {
            params.put("level", level);
        }
        // Always present as "true" or "false", so this parameter can never be omitted from the
        // query.
        params.put("newEnergy", String.valueOf(newEnergy));
        if (cityCode != null && cityCode.length() > 0) {
            params.put("cityCode", cityCode);
        }
        // The cursor comes from the constructor. A value of 0 or below sends no cursor.
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
    }

    @Override
    public void request(McbdRequestCallback<GenericPagingRsp<SeriesDeclineEntity>> callback) {
        // A TypeReference keeps the generic paging type, so the listener gets GenericPagingRsp of
        // SeriesDeclineEntity rather than the erased class.
        McbdRequestListener<GenericPagingRsp<SeriesDeclineEntity>> listener = new McbdRequestListener<>(callback,
                new TypeReference<GenericPagingRsp<SeriesDeclineEntity>>() {
                }.getType());
        sendRequest(listener);
    }

}
