/*
 * Posts a set of user answers through postEncryptRequest, with no query parameters and a Void
 * result. The answers are name, phone, purchase plan month, era, gender, price range and owned
 * series ids. There is no constructor argument, so each value must be set through its setter
 * before the body is built. initPostBody reads the current fields when it builds the JSON body.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.utils.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

public class SaveDnaRequester extends McbdCacheRequester<Void> {

    /**
     * Every field starts as null or 0, and initPostBody treats those values as unset and leaves
     * them out.
     */
    private String userName;
    private String phone;
    private String buyPlanMonth;
    private String era;
    private String gender;
    private long minPrice;
    private long maxPrice;
    private String ownSerialIds;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBuyPlanMonth(String buyPlanMonth) {
        this.buyPlanMonth = buyPlanMonth;
    }

    public void setEra(String era) {
        this.era = era;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setOwnSerialIds(String ownSerialIds) {
        this.ownSerialIds = ownSerialIds;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/dna/save-dna.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    public void request(McbdRequestCallback<Void> callback) {
        postEncryptRequest(new McbdRequestListener<>(callback, Void.class));
    }

    @Override
    protected String initPostBody() {
        JSONObject json = new JSONObject();
        // Strings are added only when they are non-empty, and prices only when they are positive.
        // A request with just phone and maxPrice 200000 therefore posts a body with those two keys
        // only, with the price written as a JSON number.
        if (StringUtils.isNotEmpty(userName)) {
            json.put("userName", userName);
        }
        if (StringUtils.isNotEmpty(phone)) {
            json.put("phone", phone);
        }
        if (StringUtils.isNotEmpty(buyPlanMonth)) {
            json.put("buyPlanMonth", buyPlanMonth);
        }
        if (StringUtils.isNotEmpty(era)) {
            json.put("era", era);
        }
        if (StringUtils.isNotEmpty(gender)) {
            json.put("gender", gender);
        }
        if (minPrice > 0) {
            json.put("minPrice", minPrice);
        }
        if (maxPrice > 0) {
            json.put("maxPrice", maxPrice);
        }
        if (StringUtils.isNotEmpty(ownSerialIds)) {
            json.put("ownSerialIds", ownSerialIds);
        }

        // An instance with nothing set posts an empty JSON object.
        return json.toJSONString();
    }
}
