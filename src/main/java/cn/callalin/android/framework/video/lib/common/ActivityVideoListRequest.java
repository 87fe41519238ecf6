package cn.callalin.android.framework.video.lib.common;

import app.network.ApiCallbackAdapter;
import app.network.BaseRequest;
import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.Map;

/**
 * Request for an activity's videos. The response is parsed as GenericPagingRsp of Video.
 */
public class ActivityVideoListRequest extends BaseRequest<GenericPagingRsp<Video>> {

    private String source;
    private long tagId;
    private int size;
    private long cursor;

    public ActivityVideoListRequest(String source, long tagId, int size) {
        this.source = source;
        this.tagId = tagId;
        this.size = size;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    @Override
    protected String initURL() {
        return "/api/open/video/get-activity-video-list.htm";
    }

    @Override
    protected Map<String, String> buildParamMap() {
        Map<String, String> params = new HashMap<>();
        // A null or empty source is left out, as are a size, tagId or cursor of zero or less.
        if (source != null && source.length() > 0) {
            params.put("source", source);
        }
        if(size > 0) {
            params.put("size", String.valueOf(size));
        }
        if (tagId > 0) {
            params.put("tagId", String.valueOf(tagId));
        }
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
        return params;
    }

    @Override
    public void load(ApiCallbackAdapter<GenericPagingRsp<Video>> callback) {
        // The anonymous TypeReference subclass keeps the generic type at runtime, so the nested
        // Video items are parsed.
        getAsync(new ResponseCallback<GenericPagingRsp<Video>>(callback, new TypeReference<GenericPagingRsp<Video>>(){}.getType()));
    }
}
