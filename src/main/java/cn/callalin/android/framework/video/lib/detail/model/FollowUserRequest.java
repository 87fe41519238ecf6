/*
 * Asks the server to follow a user through an asynchronous GET, and reports the reply, parsed as
 * SuccRsp through ResponseCallback, to the caller's callback.
 */
package cn.callalin.android.framework.video.lib.detail.model;

import app.network.ApiCallbackAdapter;
import app.network.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class FollowUserRequest extends BaseRequest<SuccRsp> {

    private String authToken;
    private String userId;

    public FollowUserRequest(String authToken, String userId) {
        this.authToken = authToken;
        this.userId = userId;
    }

    @Override
    protected String initURL() {
        return "/api/open/user/follow-user.htm";
    }

    @Override
    protected Map<String, String> buildParamMap() {
        Map<String, String> param = new HashMap<>();
        // A null or empty value is left out of the map entirely, so a missing token or user id
        // yields a request with fewer parameters rather than one with a blank value.
        if (authToken != null && authToken.length() > 0) {
            param.put("autoToken", authToken);
        }
        if (userId != null && userId.length() > 0) {
            param.put("userId", userId);
        }
        return param;
    }

    @Override
    public void load(ApiCallbackAdapter<SuccRsp> callback) {
        getAsync(new ResponseCallback<>(callback, SuccRsp.class));
    }

}
