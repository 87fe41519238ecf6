/*
 * Requests an auth code for a phone number by building a JSON post body instead of query
 * parameters and sending it through postEncryptRequest; the reply is parsed as AuthenticateRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.utils.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.AuthenticateRsp;

import java.util.Map;

public class FetchAuthCodeRequester extends PyAuthenticateBaseRequester<AuthenticateRsp> {
    private String phone;                                        // 电话号码

    public FetchAuthCodeRequester(String phone) {
        this.phone = phone;
    }

    @Override
    protected String initURL() {
        return "/api/open/authenticate/fetch-auth-code.htm";
    }

    /**
     * No query parameters are added: the phone number travels only in the post body.
     */
    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    protected String initPostBody() {
        JSONObject body = new JSONObject();
        // A null or empty phone yields the body {} rather than failing here.
        if(StringUtils.isNotEmpty(phone)) {
            body.put("phone", phone);
        }
        return body.toJSONString();
    }

    @Override
    public void request(McbdRequestCallback<AuthenticateRsp> callback) {
        // Uses postEncryptRequest rather than sendRequest; the listener type is named through
        // McbdCacheRequester because this class extends PyAuthenticateBaseRequester instead.
        postEncryptRequest(new McbdCacheRequester.McbdRequestListener<AuthenticateRsp>(
                callback,
                AuthenticateRsp.class));
    }
}
