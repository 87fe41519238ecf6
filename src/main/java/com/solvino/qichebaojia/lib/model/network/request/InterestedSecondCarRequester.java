/*
 * Requests the interested-car list, filtered by city, price range, series and model. Each filter
 * stored by the constructor is sent only when it is set: a non-empty city or a positive number,
 * while zero or negative numbers are left out of the query. Unlike the other requesters nearby, it
 * overrides the sign key and API host.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.InterestedSecondCarRsp;

import java.util.Map;

public class InterestedSecondCarRequester extends McbdCacheRequester<InterestedSecondCarRsp> {

    private String city;
    private long minPrice;
    private long maxPrice;
    private long series;
    private long model;
    
    public InterestedSecondCarRequester(String city,
            long minPrice,
            long maxPrice,
            long series,
            long model) {
        this.city = city;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.series = series;
        this.model = model;
    }

    /**
     * Overrides the inherited sign key with a fixed string for this request class.
     */
    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    protected String getApiHost() {
        return "http://api.example";
    }

    @Override
    protected String initURL() {
        return "/api/mcbd/v2/interested-car/list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        if (StringUtils.isNotEmpty(city)) {
            params.put("city", city);
        }
        // Prices use 0 as no bound. For example, minPrice 0 and maxPrice 200000 sends only
        // maxPrice=200000.
        if (minPrice > 0) {
            params.put("minPrice", minPrice + "");
        }
        if (maxPrice > 0) {
            params.put("maxPrice", maxPrice + "");
        }
        if (series > 0) {
            params.put("series", series + "");
        }
        if (model > 0) {
            params.put("model", model + "");
        }
    }

    @Override
    public void request(McbdRequestCallback<InterestedSecondCarRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, InterestedSecondCarRsp.class));
    }
}
