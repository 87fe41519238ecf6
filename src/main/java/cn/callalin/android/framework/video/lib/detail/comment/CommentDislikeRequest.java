/*
 * Builds the dislike call for one subject, identified by a type code and an id, and loads its
 * reply asynchronously as a BooleanResultRsp.
 */
package cn.callalin.android.framework.video.lib.detail.comment;

import cn.callalin.android.framework.video.lib.common.model.entity.BooleanResultRsp;
import com.alibaba.fastjson.TypeReference;
import app.network.ApiCallbackAdapter;
import app.network.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class CommentDislikeRequest extends BaseRequest<BooleanResultRsp> {

    private final int subjectType;
    private final long subjectId;

    public CommentDislikeRequest(int subjectType, long subjectId) {
        this.subjectType = subjectType;
        this.subjectId = subjectId;
    }

    @Override
    protected int method() {
        return 0;
    }

    @Override
    protected String initURL() {
        return "/api/open/like/dislike.htm";
    }


    @Override
    protected Map<String, String> buildParamMap() {
        // Both values travel as decimal strings and are always sent, unlike the optional paging
        // fields of the list request.
        Map<String, String> params = new HashMap<>(2);
        params.put("subjectType", String.valueOf(subjectType));
        params.put("subjectId", String.valueOf(subjectId));
        return params;
    }

    @Override
    public void load(ApiCallbackAdapter<BooleanResultRsp> callback) {
        // The anonymous TypeReference subclass keeps the generic type at runtime, so the reply can
        // be parsed into BooleanResultRsp.
        getAsync(new ResponseCallback<BooleanResultRsp>(callback,
                new TypeReference<BooleanResultRsp>(){}.getType()));
    }
}
