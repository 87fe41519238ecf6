/*
 * Fetches the list of insurance categories through LoanCacheRequester with no parameters and
 * parses the reply as List<InsuranceCategory>.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.InsuranceCategory;
import com.solvino.qichebaojia.lib.model.network.LoanCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 获取保险种类
 */
public class InsuranceListRequester extends LoanCacheRequester<List<InsuranceCategory>> {
    @Override
    protected String initURL() {
        return "/api/open/car-insurance/list-insurance-type-infos.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
    }

    @Override
    public void request(McbdRequestCallback<List<InsuranceCategory>> callback) {
        // The TypeReference keeps the element type of the list, so fastjson builds
        // InsuranceCategory objects rather than generic maps.
        Type type = new TypeReference<List<InsuranceCategory>>(){}.getType();
        sendRequest(new McbdRequestListener<>(callback, type));
    }
}
