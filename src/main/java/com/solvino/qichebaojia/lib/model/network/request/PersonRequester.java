/*
 * Requests a page of owner entries for a category, optionally narrowed by brand. Category, brand
 * and cursor can all be changed through setters, so one instance can be reused. The fields are
 * read whenever initParams runs, and the reply is decoded as PersonListRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.PersonListRsp;

import java.util.Map;

/**
 * 车主群体接口
 */
public class PersonRequester extends McbdCacheRequester<PersonListRsp> {
    private long categoryId;
    private long brandId;
    private long cursor;

    public PersonRequester(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-person/get-person-list-by-category.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // Every value is sent only when it is positive. With category 3, brand 0 and cursor 0,
        // only categoryId=3 goes out.
        if (categoryId > 0) {
            params.put("categoryId", String.valueOf(categoryId));
        }
        if (brandId > 0) {
            params.put("brandId", String.valueOf(brandId));
        }
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
    }

    @Override
    public void request(McbdRequestCallback<PersonListRsp> callback) {
        sendRequest(
                new McbdRequestListener<>(
                        callback,
                        PersonListRsp.class
                )
        );
    }
}
