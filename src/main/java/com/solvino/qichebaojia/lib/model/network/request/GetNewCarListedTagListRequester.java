/*
 * Fetches the year-and-month list from the new-listed-car endpoint, parsed into YearAndMonthRsp.
 * It adds no query parameters, so every instance asks for the same data.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.YearAndMonthRsp;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * 新车上市年月列表
 */
public class GetNewCarListedTagListRequester extends McbdCacheRequester<YearAndMonthRsp> {

    @Override
    protected String initURL() {
        return "/api/open/v3/new-listed-car/get-year-month-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    public void request(McbdRequestCallback<YearAndMonthRsp> callback) {
        // The TypeReference form is used even though YearAndMonthRsp takes no type arguments;
        // passing the class object, as other requesters here do, would also name the target.
        this.sendRequest(new McbdRequestListener<>(callback, new TypeReference<YearAndMonthRsp>() {
        }.getType()));
    }
}
