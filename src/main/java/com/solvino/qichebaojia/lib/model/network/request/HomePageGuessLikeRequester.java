/*
 * Requests one page of the information-flow list, filtered by a price range, and decodes it as an
 * ItemListHolder of HomePageGuessLikeEntity. The page and both price bounds are fixed at
 * construction and are always sent. With no setters, each page needs a new requester.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.HomePageGuessLikeEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * 首页，信息流列表
 */
public class HomePageGuessLikeRequester extends McbdCacheRequester<ItemListHolder<HomePageGuessLikeEntity>> {

    private int page;
    private long minPrice;
    private long maxPrice;

    public HomePageGuessLikeRequester(int page, long minPrice, long maxPrice) {
        this.page = page;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/media/get-info-flow-item-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> reqParamsMap) {
        // All three values go out as decimal text with no range check. Page 2 with prices 100000
        // and 200000 gives {page=2, minPrice=100000, maxPrice=200000}, and zeros are sent as "0"
        // rather than left out.
        reqParamsMap.put("page", String.valueOf(page));
        reqParamsMap.put("minPrice", String.valueOf(minPrice));
        reqParamsMap.put("maxPrice", String.valueOf(maxPrice));
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<HomePageGuessLikeEntity>> callback) {
        sendRequest(new McbdRequestListener<ItemListHolder<HomePageGuessLikeEntity>>(callback,
                new TypeReference<ItemListHolder<HomePageGuessLikeEntity>>() {
                }.getType()));
    }
}
