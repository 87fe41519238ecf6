/*
 * Posts a type code and a car ID string to the add-intent-cars endpoint as a fastjson JSON body.
 * It then hands a Void-typed listener to postEncryptRequest.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

/**
 * 批量添加意向车
 */
public class AddIntentCarsRequester extends ClueCacheRequester<Void> {
    private int type;
    private String carIds;

    public AddIntentCarsRequester(int type, String carIds) {
        this.type = type;
        this.carIds = carIds;
    }


    @Override
    protected String initURL() {
        return "/api/open/five-step-buy-car/add-intent-cars.htm";
    }

    @Override
    protected String initPostBody() {
        JSONObject postBody = new JSONObject();
        postBody.put("type", type);
        // carIds goes out as the single string the caller passed, so its separator format is the
        // caller's choice.
        postBody.put("carIds", carIds);
        return postBody.toJSONString();
    }

    /**
     * Left empty because both values travel only in the post body.
     */
    @Override
    protected void initParams(Map<String, String> params) {
    }

    @Override
    public void request(McbdRequestCallback<Void> callback) {
        postEncryptRequest(new McbdCacheRequester.McbdRequestListener<>(callback, Void.class));
    }
}
