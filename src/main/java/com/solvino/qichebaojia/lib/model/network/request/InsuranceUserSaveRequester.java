/*
 * Saves the user's insurance details by posting an InsuranceUserSaveParam as a JSON body through
 * the encrypted post path of ClueCacheRequester, with a Void result. No query parameters are
 * added.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.model.entity.InsuranceUserSaveParam;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

/**
 * 保存保险用户信息
 */
public class InsuranceUserSaveRequester extends ClueCacheRequester<Void> {
    private InsuranceUserSaveParam param;

    @Override
    protected String initURL() {
        return "/api/open/user/auto-insurance-user-save.htm";
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public void request(McbdRequestCallback<Void> callback) {
        // Uses postEncryptRequest, so the body from initPostBody is what reaches the server.
        postEncryptRequest(new McbdRequestListener<>(callback, Void.class));
    }

    @Override
    protected void initParams(Map<String, String> params) {
    }

    @Override
    protected String initPostBody() {
        // A null param falls back to the base class body instead of serializing null.
        return param != null ? JSON.toJSONString(param) : super.initPostBody();
    }

    public InsuranceUserSaveRequester(InsuranceUserSaveParam param) {
        this.param = param;
    }
}
