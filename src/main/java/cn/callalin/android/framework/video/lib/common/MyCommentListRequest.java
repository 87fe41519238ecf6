/*
 * Requests a page of the signed-in user's video replies, either asynchronously through load or
 * blocking through fetchMyCommentListSync. The auth token is read from AccountManager whenever the
 * parameters are built, not when the request is created.
 */
package cn.callalin.android.framework.video.lib.common;

import app.network.ApiCallbackAdapter;
import app.network.BaseRequest;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.MyComment;
import com.alibaba.fastjson.TypeReference;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MyCommentListRequest extends BaseRequest<GenericPagingRsp<MyComment>> {

    private long cursor;
    private int pageSize;

    public MyCommentListRequest(long cursor, int pageSize) {
        this.cursor = cursor;
        this.pageSize = pageSize;
    }

    @Override
    protected String initURL() {
        return "/api/open/user/list-video-reply.htm";
    }

    @Override
    protected Map<String, String> buildParamMap() {
        Map<String, String> params = new HashMap<>();
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        // With nobody signed in, the request goes out without a token.
        if (authUser != null) {
            params.put("authToken", authUser.getAuthToken());
        }
        // A cursor or pageSize of zero or less means that parameter is left out.
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
        if (pageSize > 0) {
            params.put("pageSize", String.valueOf(pageSize));
        }
        return params;
    }

    @Override
    public void load(ApiCallbackAdapter<GenericPagingRsp<MyComment>> apiCallbackAdapter) {
        getAsync(new ResponseCallback<GenericPagingRsp<MyComment>>(apiCallbackAdapter, new TypeReference<GenericPagingRsp<MyComment>>() {
        }.getType()));
    }

    /**
     * Returns the parsed data field, or null when the response is missing or unsuccessful or when
     * any step throws; the exception is only printed.
     */
    public GenericPagingRsp<MyComment> fetchMyCommentListSync() {
        try {
            ApiResponse response = sendSyncRequest();
            if (response != null && response.isSuccess()) {
                JSONObject jsonObject = response.getJsonObject();
                // The data field is read as a string and parsed again with the generic type, so
                // the items become MyComment objects.
                String data = jsonObject.getString("data");
                return JSONObject.parseObject(data, new TypeReference<GenericPagingRsp<MyComment>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
