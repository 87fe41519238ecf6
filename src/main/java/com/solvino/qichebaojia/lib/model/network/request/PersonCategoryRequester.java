/*
 * Fetches the full list of owner categories, with no query parameters, and decodes the reply as a
 * list of PersonCategory.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.PersonCategory;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * 车主类别接口
 */
public class PersonCategoryRequester extends McbdCacheRequester<List<PersonCategory>> {

    @Override
    protected String initURL() {
        return "/api/open/v3/car-person/get-person-category-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    public void request(McbdRequestCallback<List<PersonCategory>> callback) {
        // A TypeReference is used instead of a class literal because the target is a parameterized
        // List whose element type must survive erasure.
        sendRequest(
                new McbdRequestListener<>(
                        callback,
                        new TypeReference<List<PersonCategory>>() {
                        }.getType()
                )
        );
    }

}
