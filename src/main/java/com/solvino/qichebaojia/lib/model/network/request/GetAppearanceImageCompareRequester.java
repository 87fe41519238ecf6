/*
 * Requests an image comparison for two car models. The two ids are joined into one comma-separated
 * parameter, and the reply is decoded as CarAppearanceEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.CarAppearanceEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public class GetAppearanceImageCompareRequester extends McbdCacheRequester<CarAppearanceEntity> {
    private long carId1;
    private long carId2;

    public GetAppearanceImageCompareRequester(long carId1, long carId2) {
        this.carId1 = carId1;
        this.carId2 = carId2;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/model-compare/get-image-compare.htm";
    }

    @Override
    protected void initParams(Map<String, String> paramsMap) {
        // The ids are joined in constructor order with no space, so carId1 101 and carId2 202 give
        // "101,202". Swapping the arguments changes the sent string.
        paramsMap.put("modelIds", carId1 + "," + carId2);
    }

    @Override
    public void request(McbdRequestCallback<CarAppearanceEntity> callback) {
        // TypeReference is used here although CarAppearanceEntity is not generic, so the captured
        // Type is just that class.
        sendRequest(new McbdRequestListener<CarAppearanceEntity>(callback, new TypeReference<CarAppearanceEntity>(){
        }.getType()));
    }
}
