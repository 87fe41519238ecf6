/*
 * Queries the dealers for a given series in a city, ordered by volume or distance, with
 * cursor-based paging. Series, city and order are fixed at construction. setCursor selects a later
 * page. setNeedLocate decides whether beforeRequest asks for a fresh location when sorting by
 * distance.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.location.LocationUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.SerialDealerRsp;

import java.util.Map;

/**
 * 经销商列表查询
 */
public class SerialDealerRequester extends McbdCacheRequester<SerialDealerRsp> {
    /**
     * 销量
     */
    public static final int SORT_VOLUME = 1;
    /**
     * 距离
     */
    public static final int SORT_DISTANCE = 3;

    private long serialId;
    private String cityCode;
    private int orderType;
    /**
     * Zero by default, and only a positive cursor is added to the query.
     */
    private long cursor;
    /**
     * 当orderType=SORT_DISTANCE时，是否需要重新定位
     */
    private boolean needLocate = true;

    public SerialDealerRequester(long serialId, String cityCode, int orderType) {
        this.serialId = serialId;
        this.cityCode = cityCode;
        this.orderType = orderType;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    /**
     * Set to false to skip the location lookup in beforeRequest, for example while paging an
     * already distance-sorted list.
     */
    public void setNeedLocate(boolean needLocate) {
        this.needLocate = needLocate;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/dealer/get-list-by-serial.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // Numbers are turned into text by concatenation, so serialId 42 becomes "42". cityCode is
        // put as is, including null.
        params.put("serialId", serialId + "");
        params.put("cityCode", cityCode);
        params.put("orderType", orderType + "");
        if (cursor > 0) {
            params.put("cursor", cursor + "");
        }
    }

    @Override
    public void beforeRequest() {
        // No flag records that a lookup already happened. Each distance-sorted request repeats it
        // until needLocate is set to false.
        if (orderType == SORT_DISTANCE && needLocate) {
            LocationUtils.requestLocation(5000L);
        }
    }

    @Override
    public void request(McbdRequestCallback<SerialDealerRsp> callback) {
        McbdRequestListener<SerialDealerRsp> listener = new McbdRequestListener<>(callback, SerialDealerRsp.class);
        sendRequest(listener);
    }
}
