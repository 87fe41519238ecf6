/*
 * Loads the grouped brand list, optionally filtered by a type string. When no cache entry exists
 * for the request path, request first passes a listener for a bundled JSON asset to
 * getBuildInData. It then always calls sendRequest with a second listener around the same
 * callback.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

public class GetBrandGroupListRequester extends McbdCacheRequester<List<BrandGroupEntity>> {
    private String type;

    public GetBrandGroupListRequester() {
    }

    public GetBrandGroupListRequester(String type) {
        this.type = type;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-grouped-brand-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> paramsMap) {
        // The no-argument constructor leaves type null, so the parameter is skipped.
        // String.valueOf on a non-null String returns that same text.
        if (!TextUtils.isEmpty(type)) {
            paramsMap.put("type", String.valueOf(type));
        }
    }

    @Override
    public void request(McbdRequestCallback<List<BrandGroupEntity>> callback) {
        // hasCache receives only the URL path, not the type parameter, so the check does not tell
        // one type filter from another.
        if (!hasCache(initURL())) {
            getBuildInData(new McbdRequestListener<List<BrandGroupEntity>>(callback, new TypeReference<List<BrandGroupEntity>>(){}.getType()),
                    "builtindata/mcbd_brand_list_default_data.json");
        }
        // This runs whether or not the bundled data was used, so the network request is always
        // issued.
        sendRequest(new McbdRequestListener<List<BrandGroupEntity>>(callback, new TypeReference<List<BrandGroupEntity>>(){}.getType()));
    }
}
