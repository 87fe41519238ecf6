/*
 * Posts a phone number and an auth code to the authenticate endpoint as a fastjson JSON body. It
 * hands an AuthenticateRsp-typed listener to postEncryptRequest. Unlike the other requesters here,
 * it extends PyAuthenticateBaseRequester.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.utils.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.AuthenticateRsp;

import java.util.Map;

/**
 * 认证
 */
public class AuthenticateRequester extends PyAuthenticateBaseRequester<AuthenticateRsp> {

    private String phone;
    private String authCode;

    public AuthenticateRequester(String phone, String authCode) {
        this.phone = phone;
        this.authCode = authCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/authenticate/authenticate.htm";
    }

    /**
     * Empty because the credentials travel only in the post body.
     */
    @Override
    protected void initParams(Map<String, String> params) {
    }

    @Override
    protected String initPostBody() {
        JSONObject postBody = new JSONObject();
        // A null or empty phone or auth code is left out. With neither one set, the body is just
        // {}.
        if (StringUtils.isNotEmpty(phone)) {
            postBody.put("phone", phone);
        }
        if (StringUtils.isNotEmpty(authCode)) {
            postBody.put("authCode", authCode);
        }
        return postBody.toJSONString();
    }

    @Override
    public void request(McbdRequestCallback<AuthenticateRsp> callback) {
        postEncryptRequest(new McbdCacheRequester.McbdRequestListener<>(callback, AuthenticateRsp.class));
    }
}
