/*
 * Posts a car-loan lead whose body content is prepared entirely by the caller. No query parameters
 * are added, and the listener is typed Void.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

/**
 * 汽车贷款用户留资接口
 */
public class UserLoanRequester extends ClueCacheRequester<Void> {
    private String content;

    public UserLoanRequester(String content) {
        this.content = content;
    }

    @Override
    protected String initURL() {
        return "/api/open/user/loan.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    protected String initPostBody() {
        // content is returned unchanged. This class neither builds nor checks it.
        return content;
    }

    @Override
    public void request(McbdRequestCallback<Void> callback) {
        McbdCacheRequester.McbdRequestListener<Void> listener = new McbdCacheRequester.McbdRequestListener<>(callback, Void.class);
        // Posted through postEncryptRequest rather than sendRequest, so the body from initPostBody
        // is what gets submitted.
        postEncryptRequest(listener);
    }

}
