/*
 * Posts an insurance company inquiry through the encrypted post path of ClueCacheRequester, with a
 * Void result. All data travels in the body, which is the param object serialized to JSON by
 * fastjson.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.model.entity.InsuranceCompanyInquiryParam;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

/**
 * 保险公司报价询价
 */
public class InsuranceConpanyInquiryRequester extends ClueCacheRequester<Void> {
    private InsuranceCompanyInquiryParam param;

    @Override
    protected String initURL() {
        return "/api/open/user/auto-insurance-company-inquiry.htm";
    }

    /**
     * No query parameters are added; everything is in the post body.
     */
    @Override
    protected void initParams(Map<String, String> params) {
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String initPostBody() {
        // A null param falls back to the base class body instead of serializing null.
        return param != null ? JSON.toJSONString(param) : super.initPostBody();
    }

    public InsuranceConpanyInquiryRequester(InsuranceCompanyInquiryParam param) {
        this.param = param;
    }

    @Override
    public void request(McbdRequestCallback<Void> callback) {
        postEncryptRequest(new McbdRequestListener<Void>(callback, Void.class));
    }
}
