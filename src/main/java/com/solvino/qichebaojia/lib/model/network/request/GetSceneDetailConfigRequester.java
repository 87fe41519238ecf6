/*
 * Fetches one scene's details by id, parsed into SceneEntity. The id is fixed in the constructor
 * and is the only query parameter.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.SceneEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

/**
 * 场景页--获取场景详情
 */
public class GetSceneDetailConfigRequester extends McbdCacheRequester<SceneEntity> {
    private long sceneId;

    public GetSceneDetailConfigRequester(long sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/scene/get-scene-by-id-new.htm";
    }

    @Override
    protected void initParams(Map<String, String> map) {
        // Concatenating with "" gives the long's decimal text. It is sent even when 0 or negative,
        // so callers must pass the scene id they mean.
        map.put("sceneId", sceneId + "");
    }

    @Override
    public void request(McbdRequestCallback<SceneEntity> callback) {
        this.sendRequest(new McbdRequestListener<>(callback, SceneEntity.class));
    }
}
