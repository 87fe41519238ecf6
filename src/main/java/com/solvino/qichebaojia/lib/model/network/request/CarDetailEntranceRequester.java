/*
 * Serves the car-detail entrance list only from a bundled JSON asset. initURL returns null and
 * request never calls sendRequest. The asset is parsed into a List of EntranceInfo through a
 * TypeReference.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

public class CarDetailEntranceRequester extends McbdCacheRequester<List<EntranceInfo>> {

    private String builtinDataPath = "builtindata/mcbd_car_detail_entrance_default_data.json";

    @Override
    protected String initURL() {
        return null;
    }

    @Override
    protected void initParams(Map<String, String> params) {
    }

    @Override
    public void request(McbdRequestCallback<List<EntranceInfo>> callback) {
        // The TypeReference keeps the List's element type, which a plain class literal would lose.
        getBuildInData(new McbdRequestListener<>(callback, new TypeReference<List<EntranceInfo>>() {
        }.getType()), builtinDataPath);
    }

}
