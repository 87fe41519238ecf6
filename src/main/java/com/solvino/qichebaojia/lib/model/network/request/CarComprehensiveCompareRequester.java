/*
 * Requests the comprehensive comparison of several cars, optionally for a city. It sends the car
 * ID string and the city as parameters through sendRequest into CarComprehensiveCompareRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.CarComprehensiveCompareRsp;

import java.util.Map;

/**
 * 获取车型对比数据
 */
public class CarComprehensiveCompareRequester extends McbdCacheRequester<CarComprehensiveCompareRsp> {

    private String carIdList;
    private String cityCode;

    /**
     * carIdList：车ID列表
     */
    public CarComprehensiveCompareRequester(String carIdList, String cityCode) {
        this.carIdList = carIdList;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/property/get-car-comprehensive-compare.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // The ID list is passed through unchecked as one preformatted string, and its separator is
        // the caller's choice.
        params.put("carIdList", carIdList);
        // A null or empty city is left out rather than sent blank.
        if (!TextUtils.isEmpty(cityCode)) {
            params.put("cityCode", cityCode);
        }
    }

    @Override
    public void request(McbdRequestCallback<CarComprehensiveCompareRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, CarComprehensiveCompareRsp.class));
    }
}
