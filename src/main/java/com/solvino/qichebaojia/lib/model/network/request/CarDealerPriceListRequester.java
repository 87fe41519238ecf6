/*
 * Pages through dealer prices for one car in a city, ordered by most inquiries, most promotions or
 * nearest. initParams always sends orderType, but sends carId, cityCode, cursor and limit only
 * when set. For nearest ordering, the beforeRequest override starts a location request at most
 * once per instance. The reply is parsed into DealerPriceRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import cn.callalin.android.core.location.LocationUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.DealerPriceRsp;

import java.util.Map;

/**
 * 报价列表
 */
public class CarDealerPriceListRequester extends McbdCacheRequester<DealerPriceRsp> {

    //排序类型：1=最多询价；2=最多优惠；3=最近
    public static final int ORDER_TYPE_MOST_ASK = 1;
    public static final int ORDER_TYPE_MOST_PROMOTION = 2;
    public static final int ORDER_TYPE_NEAREST = 3;

    private long carId;
    private String cityCode;
    /**
     * The constructor overwrites this default, and any int is sent unchecked, even one outside 1
     * to 3.
     */
    private int orderType = ORDER_TYPE_MOST_ASK;
    /**
     * The cursor is sent only when positive, so 0 or below leaves it out.
     */
    private long cursor;

    /**
     * Set only through setLimit. The default 0 keeps the key out of the request.
     */
    private long limit;
    private boolean hasRequestedLocation = false;

    public CarDealerPriceListRequester(long carId, String cityCode, int orderType, long cursor) {
        this.carId = carId;
        this.cityCode = cityCode;
        this.orderType = orderType;
        this.cursor = cursor;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/price/get-dealer-price-list-by-car.htm";
    }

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
        params.put("orderType", String.valueOf(orderType));
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
        if (limit > 0) {
            params.put("limit", String.valueOf(limit));
        }
    }

    @Override
    public void beforeRequest() {
        // The flag makes the location request fire only once per instance, so reusing this
        // requester for later pages does not ask again. The flag is set before the call, so it
        // stays true whatever the location request does.
        if (orderType == ORDER_TYPE_NEAREST && !hasRequestedLocation) {
            hasRequestedLocation = true;
            LocationUtils.requestLocation(5000L);
        }
    }

    @Override
    public void request(McbdRequestCallback<DealerPriceRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, DealerPriceRsp.class));
    }


}
