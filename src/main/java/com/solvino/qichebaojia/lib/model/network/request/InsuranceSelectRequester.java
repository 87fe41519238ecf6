/*
 * Posts the user's insurance selection through the encrypted post path of ClueCacheRequester, with
 * a Void result. No parameters are sent; the body is the InsuranceSelectParam serialized to JSON.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.model.entity.InsuranceSelectParam;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

public class InsuranceSelectRequester extends ClueCacheRequester<Void> {
    private InsuranceSelectParam param;

    @Override
    protected String initURL() {
        return "/api/open/user/auto-insurance-select.htm";
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void initParams(Map<String, String> params) {
    }

    @Override
    protected String initPostBody() {
        // A null param falls back to the base class body instead of serializing null.
        return param != null ? JSON.toJSONString(param) : super.initPostBody();
    }

    public InsuranceSelectRequester(InsuranceSelectParam param) {
        this.param = param;
    }

    @Override
    public void request(McbdRequestCallback<Void> callback) {
        // postEncryptRequest is used rather than sendRequest, matching the other insurance
        // requesters that send a JSON body.
        postEncryptRequest(new McbdRequestListener<Void>(callback, Void.class));
    }
}
