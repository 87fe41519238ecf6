/*
 * Requests the recommended video for the quit dialog with no parameters and decodes it as a single
 * HomePageMediaItem.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.app.homepage.HomePageMediaItem;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * 首页，关闭页面Dialog弹窗请求
 */
public class HomeExitDialogRequester extends McbdCacheRequester<HomePageMediaItem> {

    @Override
    protected String initURL() {
        return "/api/open/v3/config/get-app-quit-recommend-video.htm";
    }

    @Override
    protected void initParams(Map<String, String> reqParamsMap) {

    }

    @Override
    public void request(McbdRequestCallback<HomePageMediaItem> callback) {
        // The TypeReference wraps a non-generic type here, so it yields the same Type that
        // HomePageMediaItem.class would.
        sendRequest(new McbdRequestListener<HomePageMediaItem>(callback, new TypeReference<HomePageMediaItem>(){}.getType()));
    }
}
