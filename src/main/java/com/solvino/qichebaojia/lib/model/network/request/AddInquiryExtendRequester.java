/*
 * Submits extra inquiry details to the inquiry-extend endpoint as a JSON body: purchase plan in
 * months, expected price, birthday and a free extra-parameter string. All four values are fixed at
 * construction. initPostBody reuses initParams to fill a string map and serializes it with
 * fastjson. request then hands a Void-typed listener to postEncryptRequest, so the callback gets
 * no parsed payload.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.HashMap;
import java.util.Map;

public class AddInquiryExtendRequester extends McbdCacheRequester<Void> {
    /**
     * 购车计划时间（单位月）
     */
    private int buyPlanMonth;

    /**
     * 意向报价
     */
    private double expectedPrice;

    /**
     * 用户生日
     */
    private String birthday;

    /**
     * 其他参数
     */
    private String extraParams;

    public AddInquiryExtendRequester(int buyPlanMonth, double expectedPrice, String birthday, String extraParams) {
        this.buyPlanMonth = buyPlanMonth;
        this.expectedPrice = expectedPrice;
        this.birthday = birthday;
        this.extraParams = extraParams;
    }

    @Override
    protected String initURL() {
        return "/api/open/v2/inquiry-price/add-inquiry-extend.htm";
    }

    @Override
    protected void initParams(Map<String, String> map) {
        map.put("buyPlanMonth", String.valueOf(this.buyPlanMonth));
        // String.valueOf on a double always gives decimal form, so 150000 is sent as "150000.0".
        // Both numeric fields are sent even when they are zero.
        map.put("expectedPrice", String.valueOf(this.expectedPrice));
        // birthday and extraParams are put without a check, so a null value goes into the map as a
        // null entry.
        map.put("birthday", birthday);
        map.put("extraParams", this.extraParams);
    }

    @Override
    protected String initPostBody() {
        Map<String, String> requestBody = new HashMap<>();
        // Filling a fresh HashMap through initParams keeps the body keys identical to the
        // parameter keys. A HashMap gives no fixed key order in the JSON.
        initParams(requestBody);
        return JSON.toJSONString(requestBody);
    }

    @Override
    public void request(McbdRequestCallback<Void> callback) {
        postEncryptRequest(new McbdRequestListener<>(callback, Void.class));
    }
}
