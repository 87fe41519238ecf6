/*
 * Builds the request that records one video play: a fixed relative path, the video id as the
 * single parameter, and a BooleanResultRsp reply delivered to the caller's callback through
 * getAsync.
 */
package cn.callalin.android.framework.video.lib.detail.comment;

import app.network.ApiCallbackAdapter;
import app.network.BaseRequest;
import cn.callalin.android.framework.video.lib.common.model.entity.BooleanResultRsp;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录视频播放
 */
public class PlayVideoRequest extends BaseRequest<BooleanResultRsp> {

    private final long id;

    public PlayVideoRequest(long id) {
        this.id = id;
    }

    @Override
    protected String initURL() {
        // No method() override here, so the request uses BaseRequest's default, as
        // ForwardVideoRequest does.
        return "/api/open/video/play.htm";
    }

    @Override
    protected Map<String, String> buildParamMap() {
        Map<String, String> paramMap = new HashMap<>(1);
        // A capacity of 1 fits the single entry, and the id goes out as a decimal string.
        paramMap.put("id", String.valueOf(id));
        return paramMap;
    }

    @Override
    public void load(ApiCallbackAdapter<BooleanResultRsp> callback) {
        getAsync(new ResponseCallback<BooleanResultRsp>(callback, new TypeReference<BooleanResultRsp>() {
        }.getType()));
    }
}
