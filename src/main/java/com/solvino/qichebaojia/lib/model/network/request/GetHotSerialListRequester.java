package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * Fetches hot series, optionally bounded by price strings, and decodes them as List<SerialEntity>.
 * A separate getBuildInData overload reads a bundled JSON asset into a map from string keys to
 * series lists, so the two paths deliver different shapes.
 */
public class GetHotSerialListRequester extends McbdCacheRequester<List<SerialEntity>> {
    private String priceMin;
    private String priceMax;

    public GetHotSerialListRequester() {
    }

    public GetHotSerialListRequester(String priceMin, String priceMax) {
        this.priceMin = priceMin;
        this.priceMax = priceMax;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-hot-serial-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> paramsMap) {
        // The bounds are strings, so an empty or null string, not zero, is what leaves a parameter
        // out. The no-argument constructor leaves both null, so neither is sent.
        if (!TextUtils.isEmpty(priceMin)) {
            paramsMap.put("priceMin", String.valueOf(priceMin));
        }
        if (!TextUtils.isEmpty(priceMax)) {
            paramsMap.put("priceMax", String.valueOf(priceMax));
        }
    }

    @Override
    public void request(McbdRequestCallback<List<SerialEntity>> callback) {
        sendRequest(new McbdRequestListener<List<SerialEntity>>(callback, new TypeReference<List<SerialEntity>>(){}.getType()));
    }

    /**
     * The callback type here is Map<String, List<SerialEntity>>, not the List used by request, so
     * the TypeReference must match the map-shaped asset. This method only reads the asset through
     * the inherited getBuildInData and does not call sendRequest.
     */
    public void getBuildInData(McbdRequestCallback<Map<String, List<SerialEntity>>> callback) {
        getBuildInData(new McbdRequestListener(callback, new TypeReference<Map<String, List<SerialEntity>>>(){}.getType()),
                "builtindata/mcbd_hot_serial_by_price_default_data.json");
    }
}
