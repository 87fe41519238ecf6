/*
 * Changes a video's open state through an asynchronous GET carrying the token, the video id and
 * the state, all as strings. The outcome reaches the caller's callback as SuccRsp.
 */
package cn.callalin.android.framework.video.lib.detail.model;

import app.network.ApiCallbackAdapter;
import app.network.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SetOpenStateRequest extends BaseRequest<SuccRsp> {

    private String authToken;
    private long videoId;
    private int openState;

    public SetOpenStateRequest(String authToken, long videoId, int openState) {
        this.authToken = authToken;
        this.videoId = videoId;
        this.openState = openState;
    }

    @Override
    protected String initURL() {
        return "/api/open/user/set-open-state.htm";
    }

    @Override
    protected Map<String, String> buildParamMap() {
        Map<String, String> param = new HashMap<>();
        param.put("autoToken", authToken);
        param.put("videoId", String.valueOf(videoId));
        // The state is sent as its decimal text, so 1 becomes "1"; this class puts no limit on
        // which numbers are accepted.
        param.put("openState", String.valueOf(openState));
        return param;
    }

    @Override
    public void load(ApiCallbackAdapter<SuccRsp> callback) {
        getAsync(new ResponseCallback<>(callback, SuccRsp.class));
    }

}
