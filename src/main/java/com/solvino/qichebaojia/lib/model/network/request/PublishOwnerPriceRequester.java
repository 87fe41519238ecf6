/*
 * Posts an owner-submitted price through postEncryptRequest, with no query parameters. The body is
 * the fastjson serialization of the given PublishOwnerPriceEntity. The callback is typed Void, so
 * no reply data is decoded.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.model.entity.PublishOwnerPriceEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

/**
 * 车主价格发布接口
 */
public class PublishOwnerPriceRequester extends McbdCacheRequester<Void> {

    private PublishOwnerPriceEntity data;

    public PublishOwnerPriceRequester(PublishOwnerPriceEntity data) {
        this.data = data;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-owner-price/add-owner-price.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    protected String initPostBody() {
        // A null entity yields an empty body string rather than the JSON text "null".
        return data != null
                ? JSON.toJSONString(data)
                : "";
    }

    @Override
    public void request(McbdRequestCallback<Void> callback) {
        postEncryptRequest(new McbdRequestListener<>(callback, Void.class));
    }

}
