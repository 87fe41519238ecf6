/*
 * Reads the quotation page's price tags from a JSON file bundled with the app, not from the
 * network. The result is a map from string keys to lists of EntranceInfo. initURL returns null and
 * initParams adds nothing, because request goes straight to getBuildInData.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * 获取新车报价页Tag
 */
public class GetQuotationTagRequester extends McbdCacheRequester<Map<String, List<EntranceInfo>>> {

    @Override
    protected String initURL() {
        return null;
    }

    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    public void request(McbdRequestCallback<Map<String, List<EntranceInfo>>> callback) {
        // Renaming or moving that bundled JSON file requires changing this path to match.
        this.getBuildInData(new McbdRequestListener<>(callback, new TypeReference<Map<String, List<EntranceInfo>>>() {
        }.getType()), "builtindata/mcbd_quotation_tag_by_price_default_data.json");
    }
}
