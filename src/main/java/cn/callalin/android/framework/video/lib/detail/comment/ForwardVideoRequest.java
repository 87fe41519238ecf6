/*
 * Builds the request that records one video forward: a fixed relative path, the video id as its
 * only parameter, and a reply parsed as a BooleanResultRsp.
 */
package cn.callalin.android.framework.video.lib.detail.comment;

import app.network.ApiCallbackAdapter;
import app.network.BaseRequest;
import cn.callalin.android.framework.video.lib.common.model.entity.BooleanResultRsp;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录视频转发
 */
public class ForwardVideoRequest extends BaseRequest<BooleanResultRsp> {

    private final long id;

    public ForwardVideoRequest(long id) {
        this.id = id;
    }

    @Override
    protected String initURL() {
        // method() is not overridden, so this request keeps BaseRequest's default, unlike
        // LikeRequest and PostCommentRequest, which override it.
        return "/api/open/video/forward.htm";
    }

    @Override
    protected Map<String, String> buildParamMap() {
        Map<String, String> paramMap = new HashMap<>(1);
        // The long id is sent as its decimal string, so 42L becomes "42".
        paramMap.put("id", String.valueOf(id));
        return paramMap;
    }

    @Override
    public void load(ApiCallbackAdapter<BooleanResultRsp> callback) {
        // The anonymous TypeReference subclass carries BooleanResultRsp as the parse type.
        getAsync(new ResponseCallback<BooleanResultRsp>(callback, new TypeReference<BooleanResultRsp>() {
        }.getType()));
    }
}
