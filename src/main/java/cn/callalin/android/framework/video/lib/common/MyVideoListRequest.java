/*
 * Requests a page of the current user's own videos with an auth token supplied by the caller,
 * either asynchronously through load or blocking through fetchMyVideoListSync.
 */
package cn.callalin.android.framework.video.lib.common;

import app.network.ApiCallbackAdapter;
import app.network.BaseRequest;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import com.alibaba.fastjson.TypeReference;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MyVideoListRequest extends BaseRequest<GenericPagingRsp<Video>> {
    private String authToken;
    private long cursor;
    private int pageSize;

    public MyVideoListRequest(String authToken, long cursor, int pageSize) {
        this.authToken = authToken;
        this.cursor = cursor;
        this.pageSize = pageSize;
    }

    @Override
    protected String initURL() {
        return "/api/open/user/get-my-video-list.htm";
    }

    @Override
    protected Map<String, String> buildParamMap() {
        Map<String, String> params = new HashMap<>();
        // A null or empty token is left out, as is a cursor or pageSize of zero or less.
        if (authToken != null && authToken.length() > 0) {
            params.put("authToken", authToken);
        }
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
        if (pageSize > 0) {
            params.put("pageSize", String.valueOf(pageSize));
        }
        return params;
    }

    @Override
    public void load(ApiCallbackAdapter<GenericPagingRsp<Video>> apiCallbackAdapter) {
        // The TypeReference keeps the nested Video type so the items are parsed as Video.
        getAsync(new ResponseCallback<GenericPagingRsp<Video>>(apiCallbackAdapter, new TypeReference<GenericPagingRsp<Video>>() {
        }.getType()));
    }

    /**
     * Returns null on a missing or unsuccessful response and on any exception, which is only
     * printed, so callers must check for null.
     */
    public GenericPagingRsp<Video> fetchMyVideoListSync() {
        try {
            ApiResponse response = sendSyncRequest();
            if (response != null && response.isSuccess()) {
                JSONObject jsonObject = response.getJsonObject();
                // Only the data field is parsed, as a GenericPagingRsp of Video through the
                // TypeReference.
                String data = jsonObject.getString("data");
                return JSONObject.parseObject(data, new TypeReference<GenericPagingRsp<Video>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
