/*
 * Requests the worth-to-buy content for a city and a price range and decodes it as an
 * ItemListHolder of HomePageWorthBuyEntity. The three constructor values are the only parameters,
 * and they have no setters.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.HomePageWorthBuyEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * 首页，值得购买tag内容
 */
public class HomePageWorthBuyRequester extends McbdCacheRequester<ItemListHolder<HomePageWorthBuyEntity>> {

    private String cityCode;
    private long minPrice;
    private long maxPrice;

    public HomePageWorthBuyRequester(String cityCode, long minPrice, long maxPrice) {
        this.cityCode = cityCode;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/config/get-homepage-worth-to-buy.htm";
    }

    @Override
    protected void initParams(Map<String, String> reqParamsMap) {
        // cityCode is passed to put as is, with no empty check, unlike the optional keys in other
        // requesters. The longs become decimal text, so 50000 becomes "50000".
        reqParamsMap.put("cityCode", cityCode);
        reqParamsMap.put("minPrice", String.valueOf(minPrice));
        reqParamsMap.put("maxPrice", String.valueOf(maxPrice));
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<HomePageWorthBuyEntity>> callback) {
        sendRequest(new McbdRequestListener<ItemListHolder<HomePageWorthBuyEntity>>(callback,
                new TypeReference<ItemListHolder<HomePageWorthBuyEntity>>() {
                }.getType()));
    }
}
