/*
 * Fetches the scene category groups as a list of SceneGroupEntity, with no query parameters.
 * cacheFirst returns true. request passes the full generic list type so each element is parsed as
 * SceneGroupEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.SceneGroupEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * 获取场景类别列表
 */
public class GetSceneCategoryRequester extends McbdCacheRequester<List<SceneGroupEntity>> {

    @Override
    protected String initURL() {
        return "/api/open/v3/scene/get-scene-category-list-new.htm";
    }

    @Override
    protected void initParams(Map<String, String> map) {

    }

    /**
     * Unlike GetSceneGroupListRequester, which leaves cacheFirst at the base default, this
     * requester turns it on.
     */
    @Override
    protected boolean cacheFirst() {
        return true;
    }

    @Override
    public void request(McbdRequestCallback<List<SceneGroupEntity>> callback) {
        this.sendRequest(new McbdRequestListener<>(callback, new TypeReference<List<SceneGroupEntity>>() {
        }.getType()));
    }
}
