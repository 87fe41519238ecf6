/*
 * Requests the brand list grouped for one owner category and decodes the reply as a list of
 * BrandGroupEntity. The category comes from the constructor and is the only query parameter.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * 品牌列表接口
 */
public class PersonCategoryBrandListRequester extends McbdCacheRequester<List<BrandGroupEntity>> {
    private long categoryId;

    public PersonCategoryBrandListRequester(long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-person/get-grouped-brand-list-by-category.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // A category of 0 or below leaves the parameter out, so the request then carries no filter
        // at all.
        if (categoryId > 0) {
            params.put("categoryId", String.valueOf(categoryId));
        }
    }

    @Override
    public void request(McbdRequestCallback<List<BrandGroupEntity>> callback) {
        // The anonymous TypeReference subclass keeps the generic element type at run time, which a
        // plain List.class could not carry.
        sendRequest(
                new McbdRequestListener<>(
                        callback,
                        new TypeReference<List<BrandGroupEntity>>() {
                        }.getType()
                )
        );
    }
}
