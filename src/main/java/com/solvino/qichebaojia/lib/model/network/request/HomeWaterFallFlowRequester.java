/*
 * Requests one page of the waterfall feed within a price range and decodes it as an ItemListHolder
 * of HomePageMediaItem, the item type the quit-dialog requester returns singly. Its parameters
 * match those of the guess-like requester, and only the endpoint and the item type differ.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.app.homepage.HomePageMediaItem;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * 首页，瀑布流
 */
public class HomeWaterFallFlowRequester extends McbdCacheRequester<ItemListHolder<HomePageMediaItem>> {

    private int page;

    private long minPrice;

    private long maxPrice;

    public HomeWaterFallFlowRequester(int page, long minPrice, long maxPrice) {
        this.page = page;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/media/get-waterfall-flow-item-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> reqParamsMap) {
        // The page and prices are always sent as decimal text, so page 1 with 0 and 0 gives
        // {page=1, minPrice=0, maxPrice=0}.
        reqParamsMap.put("page", String.valueOf(page));
        reqParamsMap.put("minPrice", String.valueOf(minPrice));
        reqParamsMap.put("maxPrice", String.valueOf(maxPrice));
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<HomePageMediaItem>> callback) {
        sendRequest(new McbdRequestListener<ItemListHolder<HomePageMediaItem>>(callback,
                new TypeReference<ItemListHolder<HomePageMediaItem>>() {
                }.getType()));
    }
}
