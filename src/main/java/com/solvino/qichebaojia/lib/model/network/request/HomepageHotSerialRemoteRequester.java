/*
 * Fetches the user's series list in one of two ways: through request with a callback, or through
 * syncRequest, which calls sendSyncRequest and returns the list directly. Both paths decode into
 * an ItemListHolder of SerialEntity. The sync path pulls the list out itself and turns any failure
 * into null.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * 首页，热门车系数据请求
 */
public class HomepageHotSerialRemoteRequester extends McbdCacheRequester<ItemListHolder<SerialEntity>> {
    @Override
    protected String initURL() {
        return "/api/open/v3/user/get-user-series-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> reqParamsMap) {

    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<SerialEntity>> callback) {
        sendRequest(new McbdRequestListener<ItemListHolder<SerialEntity>>(callback,
                new TypeReference<ItemListHolder<SerialEntity>>() {
        }.getType()));
    }

    public List<SerialEntity> syncRequest() {
        // entityList stays null unless parsing completes, so callers of syncRequest must treat
        // null as the failure case.
        List<SerialEntity> entityList = null;
        try {
            // The reply's JSON object is read, and its "data" field is parsed as an
            // ItemListHolder. Any exception, including one from the send or from a missing field,
            // is printed and swallowed.
            ItemListHolder<SerialEntity> holder = JSON.parseObject(sendSyncRequest().getJsonObject().getString("data"), new TypeReference<ItemListHolder<SerialEntity>>() {
            }.getType());
            // A null holder throws here and is caught like any other failure, leaving the result
            // null.
            entityList = holder.itemList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entityList;
    }
}
