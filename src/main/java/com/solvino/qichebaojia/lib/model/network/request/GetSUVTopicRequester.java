/*
 * Fetches the series belonging to one SUV theme, parsed into SUVTopicRsp. The theme id is fixed at
 * construction, while order type, cursor and limit are optional setter values. initParams always
 * sends the theme id and sends each optional value only when set.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.SUVTopicRsp;

import java.util.Map;

/**
 * SUV聚合页分类列表
 */
public class GetSUVTopicRequester extends McbdCacheRequester<SUVTopicRsp> {
    private String themeId;
    private String orderType;
    private long cursor;
    private int limit;

    public GetSUVTopicRequester(String themeId) {
        this.themeId = themeId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/suv/get-serial-list-by-theme-id.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // themeId is put even when null, making the constructor argument the one required input.
        params.put("themeId", themeId);
        // TextUtils.isEmpty treats null and "" alike, so an unset order type is omitted.
        if (!TextUtils.isEmpty(orderType)) {
            params.put("orderType", orderType);
        }
        // Cursor and limit count as unset at 0 or below. For example, cursor 40 with limit 0 sends
        // only cursor=40.
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
        if (limit > 0) {
            params.put("limit", String.valueOf(limit));
        }
    }

    @Override
    public void request(McbdRequestCallback<SUVTopicRsp> callback) {
        this.sendRequest(new McbdRequestListener<>(callback, SUVTopicRsp.class));
    }

}
