/*
 * Requests recommended series for a list of series ids and decodes each entry as a DnaResultItem
 * inside an ItemListHolder. As in the model variant, the constructor list is held by reference and
 * read when initParams builds the query. A TypeReference keeps the generic result type.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * 推荐车系
 */
public class RecommendSeriesDataRequester extends McbdCacheRequester<ItemListHolder<DnaResultItem>> {

    private List<Long> seriesIds;

    public RecommendSeriesDataRequester(List<Long> seriesIds) {
        this.seriesIds = seriesIds;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-purchase-strategy/get-recommend-series-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // The ids [7, 9, 11] are sent as seriesIds=7,9,11, while an empty list sends no parameter.
        if (CollectionUtils.isNotEmpty(seriesIds)) {
            params.put("seriesIds", TextUtils.join(",", seriesIds));
        }
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<DnaResultItem>> callback) {
        sendRequest(
                new McbdRequestListener<>(
                        callback,
                        new TypeReference<ItemListHolder<DnaResultItem>>() {
                        }.getType()
                )
        );
    }

}
