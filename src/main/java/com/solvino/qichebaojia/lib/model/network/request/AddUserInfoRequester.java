/*
 * Sends gender, a min value, a max value and an era string as a fastjson JSON body to the
 * add-user-info endpoint, with the callback typed to Void.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

/**
 * 用户参数的提交
 */
public class AddUserInfoRequester extends ClueCacheRequester<Void> {
    private int gender;
    private int min;
    private int max;
    private String era;

    public AddUserInfoRequester(int gender, int min, int max, String era) {
        this.gender = gender;
        this.min = min;
        this.max = max;
        this.era = era;
    }


    @Override
    protected String initURL() {
        return "/api/open/five-step-buy-car/add-user-info.htm";
    }

    @Override
    protected String initPostBody() {
        JSONObject postBody = new JSONObject();
        // The ints are put as JSON numbers, not strings. A 0 is still sent as 0 rather than being
        // left out.
        postBody.put("gender", gender);
        postBody.put("min", min);
        postBody.put("max", max);
        postBody.put("era", era);
        return postBody.toJSONString();
    }

    /**
     * No query parameters are used, since all four fields go only in the post body. Any change to
     * the payload belongs in initPostBody.
     */
    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    public void request(McbdRequestCallback<Void> callback) {
        postEncryptRequest(new McbdCacheRequester.McbdRequestListener<>(callback, Void.class));
    }
}
