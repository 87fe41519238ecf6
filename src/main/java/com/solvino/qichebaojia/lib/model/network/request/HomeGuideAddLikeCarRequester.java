/*
 * Asks the inquiry price-list endpoint for model prices across a set of series ids in one city.
 * The list and the city code given to the constructor become optional parameters, and the reply is
 * decoded as an ItemListHolder of CarPriceEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.model.entity.CarPriceEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * 首页新客引导，添加意向车
 */

public class HomeGuideAddLikeCarRequester extends McbdCacheRequester<ItemListHolder<CarPriceEntity>> {
    /**
     * The list is kept by reference, not copied, so changes the caller makes to it before the
     * parameters are built show up in the request.
     */
    private List<Long> seriesIds;
    private String cityCode;

    public HomeGuideAddLikeCarRequester(List<Long> seriesIds, String cityCode) {
        this.seriesIds = seriesIds;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-purchase-strategy/get-inquiry-model-price-list-by-series.htm";
    }

    @Override
    protected void initParams(Map<String, String> reqParamsMap) {
        // The ids are joined with commas, so [101, 202] becomes "101,202". An empty list adds no
        // seriesIds key at all, and an empty cityCode likewise adds no cityCode key.
        if (CollectionUtils.isNotEmpty(seriesIds)) {
            reqParamsMap.put("seriesIds", TextUtils.join(",", seriesIds));
        }
        if (StringUtils.isNotEmpty(cityCode)) {
            reqParamsMap.put("cityCode", cityCode);
        }
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<CarPriceEntity>> callback) {
        sendRequest(new McbdRequestListener<ItemListHolder<CarPriceEntity>>(callback,
                new TypeReference<ItemListHolder<CarPriceEntity>>() {
                }.getType()));
    }

}
