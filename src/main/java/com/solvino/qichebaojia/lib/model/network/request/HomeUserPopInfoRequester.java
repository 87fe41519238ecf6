/*
 * Requests the content of a user pop-up window for a city and a price range and decodes it as one
 * HomeUserPopEntity. It builds the same three parameters, in the same way, as the worth-to-buy
 * requester, but sends them to the user pop-up endpoint.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.HomeUserPopEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * 首页，拉取用户弹窗内容请求
 */
public class HomeUserPopInfoRequester extends McbdCacheRequester<HomeUserPopEntity> {

    private String cityCode;
    private long minPrice;
    private long maxPrice;

    public HomeUserPopInfoRequester(String cityCode, long minPrice, long maxPrice) {
        this.cityCode = cityCode;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/user/get-popup-window.htm";
    }

    @Override
    protected void initParams(Map<String, String> reqParamsMap) {
        // cityCode is put without an empty check, while the prices are always sent as decimal
        // strings.
        reqParamsMap.put("cityCode", cityCode);
        reqParamsMap.put("minPrice", String.valueOf(minPrice));
        reqParamsMap.put("maxPrice", String.valueOf(maxPrice));
    }

    @Override
    public void request(McbdRequestCallback<HomeUserPopEntity> callback) {
        sendRequest(new McbdRequestListener<HomeUserPopEntity>(callback, new TypeReference<HomeUserPopEntity>() {
        }.getType()));
    }
}
