/*
 * Pages through owner-reported prices for a model or series, filtered by city, excluded city and
 * invoice, in one of four orders. The constructor fixes the filters and page size. setCursor moves
 * to a later page and must be called before request. initParams builds the query, and request
 * parses the reply into OwnerPriceListRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.OwnerPriceListRsp;

import java.util.Map;

public class OwnerPriceListRequester extends McbdCacheRequester<OwnerPriceListRsp> {

    /**
     * Values for orderType, sent as their decimal code. For example, ORDER_PRICE_LOW sends
     * orderType=3.
     */
    public static final int ORDER_TIME_NEAR = 1;
    public static final int ORDER_TIME_FAR = 2;
    public static final int ORDER_PRICE_LOW = 3;
    public static final int ORDER_PRICE_HIGH = 4;

    private long seriesId;
    private long modelId;
    private String cityCode;
    private String excludeCityCode;
    private int orderType;
    private boolean hasInvoice;
    private long cursor;
    private int limit;

    public OwnerPriceListRequester(long seriesId, long modelId, String cityCode, String excludeCityCode,
                                   boolean hasInvoice, int orderType, int limit) {
        this.seriesId = seriesId;
        this.modelId = modelId;
        this.cityCode = cityCode;
        this.excludeCityCode = excludeCityCode;
        this.hasInvoice = hasInvoice;
        this.orderType = orderType;
        this.limit = limit;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-owner-price/get-owner-price-list-by-city.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // A positive modelId wins over seriesId. With modelId 55 and seriesId 7, only modelId=55
        // is sent. seriesId is used only when modelId is 0 or less, and neither is sent when both
        // are.
        if (modelId > 0) {
            params.put("modelId", String.valueOf(modelId));
        } else if (seriesId > 0) {
            params.put("seriesId", String.valueOf(seriesId));
        }
        if (!TextUtils.isEmpty(cityCode)) {
            params.put("cityCode", cityCode);
        }
        if (StringUtils.isNotEmpty(excludeCityCode)) {
            params.put("excludeCityCode", excludeCityCode);
        }
        // The invoice flag is always sent, as 1 when set and -1 otherwise.
        params.put("invoiceFilter", hasInvoice ? "1" : "-1");
        params.put("orderType", String.valueOf(orderType));
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
        // limit is always sent as given, even when it is 0.
        params.put("limit", String.valueOf(limit));
    }

    @Override
    public void request(McbdRequestCallback<OwnerPriceListRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, OwnerPriceListRsp.class));
    }
}
