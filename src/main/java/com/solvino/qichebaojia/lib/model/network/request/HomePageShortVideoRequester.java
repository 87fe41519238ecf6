/*
 * Requests a list of short videos, its length set by the count given to the constructor, and
 * decodes it as an ItemListHolder of HomePageVideoItem.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.app.homepage.HomePageVideoItem;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * 首页，视频tag内容
 */
public class HomePageShortVideoRequester extends McbdCacheRequester<ItemListHolder<HomePageVideoItem>> {

    private int size;

    public HomePageShortVideoRequester(int size) {
        this.size = size;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/media/get-short-video-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> reqParamsMap) {
        // size is the only parameter and is always sent, even when it is zero or negative.
        reqParamsMap.put("size", String.valueOf(size));
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<HomePageVideoItem>> callback) {
        // The anonymous TypeReference subclass keeps the nested generic type
        // ItemListHolder<HomePageVideoItem> for the JSON decoder.
        sendRequest(new McbdRequestListener<ItemListHolder<HomePageVideoItem>>(callback,
                new TypeReference<ItemListHolder<HomePageVideoItem>>() {
                }.getType()));
    }
}
