/*
 * Fetches one car series' detail content, parsed into SerialDetailRsp, with an optional city code.
 * One constructor takes only the series id; the other adds a city code. initParams always sends
 * the series id and adds the city only when non-empty, and cacheFirst returns true.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.SerialDetailRsp;

import java.util.Map;

/**
 * 从Api端获取车系内容
 */
public class GetSerialDetailRequester extends McbdCacheRequester<SerialDetailRsp> {
    private String serialId;
    private String cityCode;

    /**
     * Leaves cityCode null, so initParams omits the city parameter.
     */
    public GetSerialDetailRequester(String serialId) {
        this.serialId = serialId;
    }

    public GetSerialDetailRequester(String serialId, String cityCode) {
        this.serialId = serialId;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-serial-detail.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // serialId is put as given, even when null or empty.
        params.put("serialId", serialId);
        if (!TextUtils.isEmpty(cityCode)) {
            params.put("cityCode", cityCode);
        }
    }

    @Override
    protected boolean cacheFirst() {
        return true;
    }

    @Override
    public void request(McbdRequestCallback<SerialDetailRsp> callback) {
        this.sendRequest(new McbdRequestListener<>(callback, SerialDetailRsp.class));
    }
}
