/*
 * Fetches the scene group list, parsed into GetSceneGroupListRsp. It sends no query parameters and
 * keeps the base class's cacheFirst setting.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.GetSceneGroupListRsp;

import java.util.Map;

/**
 * 场景页--获取场景group列表
 */
public class GetSceneGroupListRequester extends McbdCacheRequester<GetSceneGroupListRsp> {

    @Override
    protected String initURL() {
        return "/api/open/v3/scene/get-scene-group-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> map) {

    }


    @Override
    public void request(McbdRequestCallback<GetSceneGroupListRsp> callback) {
        // GetSceneGroupListRsp has no type arguments, so its class object is enough for parsing.
        this.sendRequest(new McbdRequestListener<>(callback, GetSceneGroupListRsp.class));

    }
}
