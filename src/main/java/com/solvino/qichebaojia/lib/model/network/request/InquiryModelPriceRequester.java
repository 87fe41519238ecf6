/*
 * Requests price entries for a list of car model ids in one city and parses the reply into
 * ItemListHolder<CarPriceEntity>. The ids are sent as one comma-joined parameter, and the generic
 * result type is captured with a fastjson TypeReference.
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

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 按车款信息列表
 */
public class InquiryModelPriceRequester extends McbdCacheRequester<ItemListHolder<CarPriceEntity>> {
    private List<Long> modelIds;
    private String cityCode;

    public InquiryModelPriceRequester(List<Long> modelIds, String cityCode) {
        this.modelIds = modelIds;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-purchase-strategy/get-inquiry-model-price-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // For example ids [101, 205] are sent as "101,205"; a null or empty list leaves the
        // parameter out.
        if (CollectionUtils.isNotEmpty(modelIds)) {
            params.put("modelIds", TextUtils.join(",", modelIds));
        }
        // A null or empty city code is not sent.
        if (StringUtils.isNotEmpty(cityCode)){
            params.put("cityCode", cityCode);
        }
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<CarPriceEntity>> callback) {
        // The anonymous TypeReference subclass keeps the full generic type, which a plain Class
        // literal cannot express.
        Type type = new TypeReference<ItemListHolder<CarPriceEntity>>(){}.getType();
        sendRequest(new McbdRequestListener<>(callback, type));
    }
}
