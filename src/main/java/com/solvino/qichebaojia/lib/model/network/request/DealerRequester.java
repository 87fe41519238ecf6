/*
 * Requests the details of one dealer, optionally passing latitude and longitude as given, and
 * parses the reply as DealerRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.DealerRsp;

import java.util.Map;

/**
 * 经销商详情请求
 */
public class DealerRequester extends McbdCacheRequester<DealerRsp> {
    private long dealerId;//经销商ID
    private String latitude;// 纬度
    private String longitude;// 经度

    /**
     * Coordinates are kept as strings and forwarded unchanged, with no parsing or range check.
     */
    public DealerRequester(long dealerId, String latitude, String longitude) {
        this.dealerId = dealerId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/dealer/get-by-id.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // dealerId is always sent, even when it is 0.
        params.put("dealerId", String.valueOf(dealerId));
        // Each coordinate is checked on its own, so a latitude without a longitude is sent alone;
        // null or empty values are dropped.
        if (StringUtils.isNotEmpty(latitude)) {
            params.put("latitude", latitude);
        }
        if (StringUtils.isNotEmpty(longitude)) {
            params.put("longitude", longitude);
        }
    }

    @Override
    public void request(McbdRequestCallback<DealerRsp> callback) {
        sendRequest(new McbdRequestListener<DealerRsp>(
                callback,
                DealerRsp.class));
    }
}
