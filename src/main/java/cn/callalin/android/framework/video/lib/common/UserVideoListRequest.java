/*
 * Requests a page of a given user's videos, either asynchronously through load or blocking through
 * fetchUserVideoListSync, paging by cursor and page size.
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

public class UserVideoListRequest extends BaseRequest<GenericPagingRsp<Video>> {
    private String authToken;
    private String userId;
    private long cursor;
    private int pageSize;

    public UserVideoListRequest(String authToken, String userId, long cursor, int pageSize) {
        this.authToken = authToken;
        this.userId = userId;
        this.cursor = cursor;
        this.pageSize = pageSize;
    }

    @Override
    protected String initURL() {
        return "/api/open/user/get-user-video-list.htm";
    }

    @Override
    protected Map<String, String> buildParamMap() {
        Map<String, String> params = new HashMap<>();
        // The token and the userId are each sent only when they are non-null and non-empty.
        if (authToken != null && authToken.length() > 0) {
            params.put("authToken", authToken);
        }
        if (userId != null && userId.length() > 0) {
            params.put("userId", userId);
        }
        // A cursor or pageSize of zero or less is left out, so a first call can pass 0 for both.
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
        getAsync(new ResponseCallback<GenericPagingRsp<Video>>(apiCallbackAdapter, new TypeReference<GenericPagingRsp<Video>>() {
        }.getType()));
    }

    /**
     * Returns the parsed data field, or null when the response is null or unsuccessful or when any
     * step throws; the exception is only printed.
     */
    public GenericPagingRsp<Video> fetchUserVideoListSync() {
        try {
            ApiResponse response = sendSyncRequest();
            if (response != null && response.isSuccess()) {
                JSONObject jsonObject = response.getJsonObject();
                String data = jsonObject.getString("data");
                // Parsed again with a TypeReference so that the list items are Video objects.
                return JSONObject.parseObject(data, new TypeReference<GenericPagingRsp<Video>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
