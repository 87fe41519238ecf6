/*
 * Supplies new-car tag data from a JSON file bundled with the app instead of calling a server. The
 * data is decoded into a map from string keys to lists of EntranceInfo.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * 新车标签（读取内置数据）
 */
public class SdkNewCarTagRequester extends McbdCacheRequester<Map<String, List<EntranceInfo>>> {
    @Override
    protected String initURL() {
        // There is no network path, because request below does not go through sendRequest.
        return null;
    }

    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    public void request(McbdRequestCallback<Map<String, List<EntranceInfo>>> callback) {
        McbdRequestListener<Map<String, List<EntranceInfo>>> listener = new McbdRequestListener<>(callback, new TypeReference<Map<String, List<EntranceInfo>>>() {
        }.getType());
        // Hands the listener the bundled file path through getBuildInData instead of calling
        // sendRequest.
        getBuildInData(listener,"builtindata/mcbd_sdk_new_car_tag_by_price_default_data.json");
    }
}
