/*
 * Requests dealer prices for one car model in a city, sorted by one of three order types, with a
 * page cursor and an optional page size, and parses the reply into DealerPriceRsp. When sorting by
 * nearest dealer, beforeRequest starts a location request once per requester instance.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import cn.callalin.android.core.location.LocationUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.DealerPriceRsp;

import java.util.Map;

/**
 * 用于询价车型结果页,按车款询价车型结果列表
 */
public class InquiryCarDealerPriceListRequester extends McbdCacheRequester<DealerPriceRsp> {
    // 询价车型结果页,最多询价
    public static final int ORDER_TYPE_MOST_ASK = 1;
    // 询价车型结果页,最多优惠
    public static final int ORDER_TYPE_MOST_PROMOTION = 2;
    // 询价车型结果页,最近经销商
    public static final int ORDER_TYPE_NEAREST = 3;
    private long carId;
    private String cityCode;
    /**
     * This default is always replaced by the constructor argument, which is not checked against
     * the three constants.
     */
    private int orderType = ORDER_TYPE_MOST_ASK;
    /**
     * Also replaced by the constructor; only a positive value is sent.
     */
    private long cursor = 1;
    //每页大小，大于0时才传
    private long limit;
    /*标记当前询价车型结果页,最近经销商是否已经请求过地理位置*/
    private boolean hasRequestedLocation = false;

    @Override
    protected String initURL() {
        return "/api/open/v3/price/get-dealer-price-list-by-car-for-inquiry.htm";
    }

    /**
     * @param carId    款型ID
     * @param cityCode 城市编码
     * @param orderType 排序规则，1：最多询价，2：最多优惠，3：最近经销商
     * @param cursor   翻页参数
     */
    public InquiryCarDealerPriceListRequester(long carId, String cityCode, int orderType, long cursor) {
        this.carId = carId;
        this.cityCode = cityCode;
        this.orderType = orderType;
        this.cursor = cursor;
    }

    /**
     * @param limit  每页大小，大于0时才传
     */
    public void setLimit(long limit) {
        this.limit = limit;
    }


    @Override
    protected void initParams(Map<String, String> params) {
        if (carId > 0) {
            params.put("carId", String.valueOf(carId));
        }
        if (!TextUtils.isEmpty(cityCode)) {
            params.put("cityCode", cityCode);
        }
        // orderType is always sent, unlike the other parameters, which are dropped when zero or
        // empty.
        params.put("orderType", String.valueOf(orderType));
        if (cursor > 0) {
            // The page position goes out under the key "cursor" here, while the series-level
            // requester sends it as "page".
            params.put("cursor", String.valueOf(cursor));
        }
        if (limit > 0) {
            params.put("limit", String.valueOf(limit));
        }
    }

    @Override
    public void beforeRequest() {
        // The flag limits the location request to the first call on this instance, so reusing the
        // requester for later pages does not repeat it.
        if (orderType == ORDER_TYPE_NEAREST && !hasRequestedLocation) {
            // 标记已经请求定位信息
            hasRequestedLocation = true;
            LocationUtils.requestLocation(5000L);
        }
    }

    @Override
    public void request(McbdRequestCallback<DealerPriceRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, DealerPriceRsp.class));
    }
}
