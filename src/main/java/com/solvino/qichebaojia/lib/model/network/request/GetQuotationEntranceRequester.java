/*
 * Loads the quotation tab's entrance list from remote configuration rather than an HTTP endpoint,
 * parsed as a list of EntranceInfo. request wraps the caller's callback in a forwarding callback.
 * It hands that callback and the generic list type to getRemoteConfigStringData under the key
 * mcbd_car_lib_entrance.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * 获取新车报价Tab入口
 */
public class GetQuotationEntranceRequester extends McbdCacheRequester<List<EntranceInfo>> {

    @Override
    protected String initURL() {
        // No endpoint path is returned because request never calls sendRequest; the data comes
        // through getRemoteConfigStringData instead.
        return null;
    }

    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    public void request(final McbdRequestCallback<List<EntranceInfo>> callback) {
        // Only success and failure are relayed to the caller's callback, each passed through
        // unchanged; the wrapper adds no handling of its own.
        this.getRemoteConfigStringData(new McbdRequestListener<List<EntranceInfo>>(new SimpleMcbdRequestCallback<List<EntranceInfo>>() {
            @Override
            public void onApiSuccess(List<EntranceInfo> entranceInfos) {
                callback.onApiSuccess(entranceInfos);
            }

            @Override
            public void onApiFailure(Exception exception) {
                callback.onApiFailure(exception);
            }
        }, new TypeReference<List<EntranceInfo>>() {
        }.getType()), "mcbd_car_lib_entrance");
    }
}
