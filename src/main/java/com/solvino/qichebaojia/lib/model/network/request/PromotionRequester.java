/*
 * Queries price-decline summaries for cars in a city, filtered by brand, factory, series, car,
 * price band and level. Results are sorted by one of three orderField codes and paged by cursor
 * and limit. The constructor fixes all filters, and only limit can be set afterwards. initParams
 * turns the fields into query parameters, and request hands them to the inherited sendRequest with
 * a PromotionRsp listener.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.PromotionRsp;

import java.util.Map;

/**
 * 促销、优惠接口
 */
public class PromotionRequester extends McbdCacheRequester<PromotionRsp> {

    /**
     * These are the values accepted as orderField. Each is sent as its decimal text, so SORT_PRICE
     * goes out as "2".
     */
    public static final int SORT_AMPLITUDE = 0;
    public static final int SORT_VOLUME = 1;
    public static final int SORT_PRICE = 2;

    private String cityCode;
    private long brandId = -1;
    private long factoryId = -1;
    private long serialId = -1;
    private long carId = -1;
    private long priceMin = -1;
    private long priceMax = -1;
    private int level;
    private int orderField = SORT_VOLUME;
    private long cursor;
    /**
     * Stays zero until setLimit is called, and zero keeps limit out of the query.
     */
    private int limit;

    public PromotionRequester(
            String cityCode,
            long brandId,
            long factoryId,
            long serialId,
            long carId,
            long priceMin,
            long priceMax,
            int level,
            int orderField,
            long cursor) {
        this.cityCode = cityCode;
        this.brandId = brandId;
        this.factoryId = factoryId;
        this.serialId = serialId;
        this.carId = carId;
        this.priceMin = priceMin;
        this.priceMax = priceMax;
        this.level = level;
        this.orderField = orderField;
        this.cursor = cursor;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/price/get-car-decline-summary.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // A null or empty city code leaves cityCode out of the query.
        if (!StringUtils.isEmpty(cityCode)) {
            params.put("cityCode", cityCode);
        }
        // The id and price filters share one rule: -1 or 0 means unset and is not sent. For
        // brandId 8, factoryId -1 and serialId 0, only brandId=8 reaches the query.
        if (brandId > 0) {
            params.put("brandId", String.valueOf(brandId));
        }
        if (factoryId > 0) {
            params.put("factoryId", String.valueOf(factoryId));
        }
        if (serialId > 0) {
            params.put("serialId", String.valueOf(serialId));
        }
        if (carId > 0) {
            params.put("carId", String.valueOf(carId));
        }
        if (priceMin > 0) {
            params.put("priceMin", String.valueOf(priceMin));
        }
        if (priceMax > 0) {
            params.put("priceMax", String.valueOf(priceMax));
        }
        if (level > 0) {
            params.put("level", String.valueOf(level));
        }
        // Unlike every other field, orderField has no guard and is always sent. This holds even
        // when it is 0 (SORT_AMPLITUDE) or a value outside the three constants.
        params.put("orderField", String.valueOf(orderField));
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
        if (limit > 0) {
            params.put("limit", String.valueOf(limit));
        }
    }

    @Override
    public void request(McbdRequestCallback<PromotionRsp> callback) {
        sendRequest(
                new McbdRequestListener<>(
                        callback,
                        PromotionRsp.class
                )
        );
    }

}
