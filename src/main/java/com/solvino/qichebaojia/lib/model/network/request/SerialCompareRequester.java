/*
 * Fetches a comparison summary for several car series in one city. The series ids go out as a
 * single comma-joined parameter.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.entity.SerialCompareEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * 车系PK-车系信息
 */
public class SerialCompareRequester extends McbdCacheRequester<SerialCompareEntity> {

    private List<Long> idList;
    private String cityCode;

    public SerialCompareRequester(List<Long> idList, String cityCode) {
        this.idList = idList;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/series-compare/get-series-compare-summary.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // Joins the ids with commas, e.g. [12, 34] becomes "12,34". idList must not be null,
        // because TextUtils.join iterates it.
        params.put("seriesIds", TextUtils.join(",", idList));
        // cityCode is put as given, even when null or empty. Unlike several other requesters here,
        // there is no emptiness check.
        params.put("cityCode", cityCode);
    }

    @Override
    public void request(McbdRequestCallback<SerialCompareEntity> callback) {
        McbdRequestListener<SerialCompareEntity> listener = new McbdRequestListener<>(callback,
                new TypeReference<SerialCompareEntity>() {
                }.getType());
        sendRequest(listener);
    }
}
