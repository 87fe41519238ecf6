/*
 * Asks the model-compare endpoint for price comparisons of one or two car models in a given city,
 * parsed into PriceCompareEntity. The constructor captures both model ids and the city code.
 * initParams joins the ids into a single comma-separated modelIds value.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.PriceCompareEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * 获取价格对比
 */
public class GetPriceCompareRequester extends McbdCacheRequester<PriceCompareEntity> {
    private long carId1;
    private long carId2;
    /**
     * Sent unconditionally, unlike the second model id.
     */
    private final String cityCode;

    public GetPriceCompareRequester(long carId1, long carId2, String cityCode) {
        this.carId1 = carId1;
        this.carId2 = carId2;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/model-compare/get-price-compare.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        String main = String.valueOf(carId1);
        // The second id is appended only when positive: carId1 101 and carId2 202 give "101,202",
        // while carId2 0 gives just "101". carId1 is sent even when 0 or negative.
        params.put("modelIds", carId2 > 0 ? main + "," + String.valueOf(carId2) : main);
        params.put("cityCode", cityCode);

    }

    @Override
    public void request(McbdRequestCallback<PriceCompareEntity> callback) {
        this.sendRequest(new McbdRequestListener<>(callback, new TypeReference<PriceCompareEntity>() {
        }.getType()));
    }
}
