/*
 * Holds the tag, order, cursor and limit for one call to the recommend-serial-list endpoint and
 * turns them into request parameters. The constructor or the setters fill the four strings,
 * initParams copies them into the parameter map, and request decodes the reply as
 * GetSpecialRecommendListRsp for the given callback. The fields are read only when initParams
 * runs, so a setter takes effect only if it is called before that.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.GetSpecialRecommendListRsp;

import java.util.Map;

/**
 * 获取精选tag对应车系的列表接口
 */
public class GetSpecialRecommendListRequester extends McbdCacheRequester<GetSpecialRecommendListRsp> {

    private String tagId;
    private String orderType;
    private String cursor;
    private String limit;

    public GetSpecialRecommendListRequester(String tagId, String orderType, String cursor, String limit) {
        this.tagId = tagId;
        this.orderType = orderType;
        this.cursor = cursor;
        this.limit = limit;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-recommend-serial-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> reqParamsMap) {
        // tagId is put unconditionally, even when null or empty, while the other three are
        // optional. For example, tagId "5", orderType "", cursor null and limit "20" give the map
        // {tagId=5, limit=20}.
        reqParamsMap.put("tagId", tagId);
        if (!TextUtils.isEmpty(orderType)) {
            reqParamsMap.put("orderType", orderType);
        }
        if (!TextUtils.isEmpty(cursor)) {
            reqParamsMap.put("cursor", cursor);
        }
        if (!TextUtils.isEmpty(limit)) {
            reqParamsMap.put("limit", limit);
        }
    }

    @Override
    public void request(McbdRequestCallback<GetSpecialRecommendListRsp> callback) {
        sendRequest(new McbdRequestListener<GetSpecialRecommendListRsp>(callback, GetSpecialRecommendListRsp.class));
    }

    /**
     * The setters change the same fields the constructor fills, and nothing here resets them
     * between requests.
     */
    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }
}
