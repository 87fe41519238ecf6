/*
 * Builds the request behind a like. It names the subject by a type code and an id, sends both as
 * decimal strings, and loads asynchronously with the reply parsed as a BooleanResultRsp.
 */
package cn.callalin.android.framework.video.lib.detail.comment;

import app.network.ApiCallbackAdapter;
import app.network.BaseRequest;
import cn.callalin.android.framework.video.lib.common.model.entity.BooleanResultRsp;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.Map;

public class LikeRequest extends BaseRequest<BooleanResultRsp> {

    private final int subjectType;
    private final long subjectId;

    public LikeRequest(int subjectType, long subjectId) {
        this.subjectType = subjectType;
        this.subjectId = subjectId;
    }

    @Override
    protected int method() {
        // Returns 0, where PostCommentRequest returns 1; BaseRequest decides what the value means.
        return 0;
    }

    @Override
    protected String initURL() {
        return "/api/open/like/like.htm";
    }

    @Override
    protected Map<String, String> buildParamMap() {
        Map<String, String> map = new HashMap<>(2);
        map.put("subjectType", String.valueOf(subjectType));
        map.put("subjectId", String.valueOf(subjectId));
        return map;
    }

    @Override
    public void load(ApiCallbackAdapter<BooleanResultRsp> callback) {
        // The empty anonymous TypeReference subclass keeps the generic BooleanResultRsp type past
        // erasure, so fastjson can parse the reply into it.
        getAsync(new ResponseCallback<BooleanResultRsp>(callback, new TypeReference<BooleanResultRsp>() {
        }.getType()));
    }
}
