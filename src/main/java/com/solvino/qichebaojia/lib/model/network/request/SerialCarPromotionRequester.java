/*
 * Requests a paged list of price-drop entries for a car series or a single car, limited to a city
 * and ordered by one of four sort codes. The constructor and setLimit set fields that initParams
 * turns into query parameters. A field becomes a parameter only when it holds a usable value,
 * except orderType, which is always sent. When sorting by distance, beforeRequest starts a
 * location lookup, at most once per instance.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.location.LocationUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.DealerPriceRsp;

import java.util.Map;

/**
 * 车系降价优惠列表
 */
public class SerialCarPromotionRequester extends McbdCacheRequester<DealerPriceRsp> {
    /**
     * 涨跌幅
     */
    public static final int SORT_AMPLITUDE = 0;
    /**
     * 销量
     */
    public static final int SORT_VOLUME = 1;
    /**
     * 价格
     */
    public static final int SORT_PRICE = 2;
    /**
     * 距离
     */
    public static final int SORT_DISTANCE = 3;

    private String cityCode;
    /**
     * The -1 defaults are always replaced by the constructor, and initParams drops any id that is
     * zero or negative.
     */
    private long serialId = -1;
    private long carId = -1;
    private int orderType = SORT_AMPLITUDE;
    private long cursor;

    /**
     * Page size. It stays 0 unless setLimit is called, and 0 leaves the limit parameter out of the
     * query.
     */
    private int limit;

    public SerialCarPromotionRequester(String cityCode, long serialId, long carId, int orderType, long cursor) {
        this.cityCode = cityCode;
        this.serialId = serialId;
        this.carId = carId;
        this.orderType = orderType;
        this.cursor = cursor;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/price/get-car-decline-by-car-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        if (!StringUtils.isEmpty(cityCode)) {
            params.put("cityCode", cityCode);
        }
        if (serialId > 0) {
            params.put("serialId", String.valueOf(serialId));
        }
        if (carId > 0) {
            // A single car id is sent under the list-style key carIdList, e.g. carId 123 becomes
            // carIdList=123.
            params.put("carIdList", String.valueOf(carId));
        }
        // Sent even for the default SORT_AMPLITUDE, so orderType=0 always appears in the query.
        params.put("orderType", String.valueOf(orderType));
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
        if (limit > 0) {
            params.put("limit", String.valueOf(limit));
        }
    }

    /**
     * Makes the location lookup in beforeRequest happen only on the first distance-sorted call.
     * Later pages fetched with the same instance do not repeat it.
     */
    private boolean hasRequestedLocation = false;

    @Override
    public void beforeRequest() {
        if (orderType == SORT_DISTANCE && !hasRequestedLocation) {
            // 获取位置信息
            hasRequestedLocation = true;
            LocationUtils.requestLocation(5000L);
        }
    }

    @Override
    public void request(McbdRequestCallback<DealerPriceRsp> callback) {
        McbdRequestListener<DealerPriceRsp> listener = new McbdRequestListener<>(callback, DealerPriceRsp.class);
        sendRequest(listener);
    }
}
