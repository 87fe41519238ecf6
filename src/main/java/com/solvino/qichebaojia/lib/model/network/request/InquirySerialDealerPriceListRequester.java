/*
 * Requests dealer prices for one car series in a city, sorted by one of three order types, with a
 * page number and an optional page size, and parses the reply into DealerPriceRsp. Unlike the
 * car-level requester it makes no location request before sending.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.DealerPriceRsp;

import java.util.Map;

/**
 * 询价车型结果页,按车型询价车型列表
 */
public class InquirySerialDealerPriceListRequester extends McbdCacheRequester<DealerPriceRsp> {
    // 按车款询价,最多询价
    public static final int ORDER_TYPE_MOST_ASK = 1;
    // 按车款询价,最多优惠
    public static final int ORDER_TYPE_MOST_PROMOTION = 2;
    // 按车款询价,最近经销商
    public static final int ORDER_TYPE_NEAREST = 3;
    private long serialId;
    private String cityCode;
    /**
     * Always replaced by the constructor argument, which is not checked against the three
     * constants.
     */
    private int orderType = ORDER_TYPE_MOST_ASK;
    /**
     * Defaults to 0, which omits the page parameter unless a positive value is passed.
     */
    private long cursor;
    /**
     *  每页大小，大于0时才传
     */
    private long limit;

    @Override
    protected String initURL() {
        return "/api/open/v3/price/get-dealer-price-list-by-serial-for-inquiry.htm";
    }

    /**
     * @param serialId  车系Id
     * @param cityCode  城市编码
     * @param orderType 排序规则，1：最多询价，2：最多优惠，3：最近经销商
     * @param cursor    翻页参数，获取第几页
     */
    public InquirySerialDealerPriceListRequester(long serialId, String cityCode, int orderType, long cursor) {
        this.serialId = serialId;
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
        if (serialId > 0) {
            params.put("serialId", String.valueOf(serialId));
        }
        if (!TextUtils.isEmpty(cityCode)) {
            params.put("cityCode", cityCode);
        }
        // orderType is always sent, while the id, city, page and limit are dropped when zero or
        // empty.
        params.put("orderType", String.valueOf(orderType));
        if (cursor > 0) {
            // cursor is sent under the key "page" here, not "cursor" as in the car-level
            // requester.
            params.put("page", String.valueOf(cursor));
        }
        // An unset or non-positive limit leaves page size to the server.
        if (limit > 0) {
            params.put("limit", String.valueOf(limit));
        }
    }

    @Override
    public void request(McbdRequestCallback<DealerPriceRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, DealerPriceRsp.class));
    }
}
