/*
 * Fetches one car's details, with an optional city, through sendRequest into CarDetailRsp, with
 * cacheFirst overridden to return true.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.CarDetailRsp;

import java.util.Map;

/**
 * 单车信息详情
 */
public class CarDetailRequester extends McbdCacheRequester<CarDetailRsp> {

    private long carId;
    private String cityCode;

    public CarDetailRequester(long carId, String cityCode) {
        this.carId = carId;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-car-detail.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // carId is always sent, even as 0, while the city is added only when it is non-empty.
        params.put("carId", String.valueOf(carId));
        if (!TextUtils.isEmpty(cityCode)) {
            params.put("cityCode", cityCode);
        }
    }

    /**
     * 优先读取缓存
     */
    @Override
    protected boolean cacheFirst() {
        return true;
    }

    @Override
    public void request(McbdRequestCallback<CarDetailRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, CarDetailRsp.class));
    }
}
