/*
 * Fetches the used-car count for one car series, optionally within a city, parsed into
 * GetSerialUsedCarCountRsp. Unlike the other requesters here, it overrides getApiHost and
 * getSignKey. Its query names differ from its field names: serialId is sent as series and cityCode
 * as city.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.GetSerialUsedCarCountRsp;

import java.util.Map;

public class GetSerialUsedCarCountRequester extends McbdCacheRequester<GetSerialUsedCarCountRsp> {

    private String serialId;
    private String cityCode;

    public GetSerialUsedCarCountRequester(String serialId) {
        this.serialId = serialId;
    }

    public GetSerialUsedCarCountRequester(String serialId, String cityCode) {
        this.serialId = serialId;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/mcbd/series/count.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // series is always sent, even when null. city is added only when cityCode is non-empty, so
        // series 300 with cityCode null sends no city.
        params.put("series", serialId);
        if (!TextUtils.isEmpty(cityCode)) {
            params.put("city", cityCode);
        }
    }

    @Override
    public void request(McbdRequestCallback<GetSerialUsedCarCountRsp> callback) {
        this.sendRequest(new McbdRequestListener<>(callback, GetSerialUsedCarCountRsp.class));
    }

    // 二手车数量接口使用单独的服务地址和签名密钥
    @Override
    protected String getApiHost() {
        // Replaces the base class's host for this requester only.
        return "http://usedcar.example";
    }

    @Override
    protected String getSignKey() {
        // The signing key returned for this requester only; every other requester here keeps the
        // base class's key.
        return "YOUR_SIGN_KEY";
    }

}
