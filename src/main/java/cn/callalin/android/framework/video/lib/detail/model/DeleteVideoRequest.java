/*
 * Deletes one of the user's videos through an asynchronous GET. The token is sent under the
 * "autoToken" key and the numeric id is sent as a string. load() wraps the caller's callback in a
 * ResponseCallback, which parses the reply as SuccRsp.
 */
package cn.callalin.android.framework.video.lib.detail.model;

import app.network.ApiCallbackAdapter;
import app.network.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class DeleteVideoRequest extends BaseRequest<SuccRsp> {

    private String authToken;
    private long videoId;

    public DeleteVideoRequest(String authToken, long videoId) {
        this.authToken = authToken;
        this.videoId = videoId;
    }

    @Override
    protected String initURL() {
        return "/api/open/user/delete-video.htm";
    }

    @Override
    protected Map<String, String> buildParamMap() {
        Map<String, String> param = new HashMap<>();
        // Both keys are always put, even when authToken is null or empty; FollowUserRequest
        // instead leaves such values out.
        param.put("autoToken", authToken);
        param.put("videoId", String.valueOf(videoId));
        return param;
    }

    @Override
    public void load(ApiCallbackAdapter<SuccRsp> callback) {
        getAsync(new ResponseCallback<>(callback, SuccRsp.class));
    }

}
