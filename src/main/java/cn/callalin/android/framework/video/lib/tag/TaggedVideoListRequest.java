/*
 * Builds the paged request for videos under one tag, sorted hot or latest, and parses the reply
 * into a GenericPagingRsp of Video. The repositories set page size and cursor before calling load,
 * and both are optional parameters.
 */
package cn.callalin.android.framework.video.lib.tag;

import app.network.ApiCallbackAdapter;
import app.network.BaseRequest;
import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.Map;

/**
 * 标签下的视频列表
 */
public class TaggedVideoListRequest extends BaseRequest<GenericPagingRsp<Video>> {
    /**
     * Sort codes sent as the type parameter and passed in by callers as the sort type.
     */
    public static int TYPE_HOT = 1;
    public static int TYPE_LATEST = 2;

    private long tagId;
    private int type = TYPE_HOT;
    private int pageSize;

    /**
     * Zero means the first page, because only a positive cursor is added to the parameters.
     */
    private long cursor;

    public TaggedVideoListRequest(long tagId, int type) {
        this.tagId = tagId;
        this.type = type;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    @Override
    protected String initURL() {
        return "/api/open/video/get-video-list-by-tag.htm";
    }

    @Override
    protected Map<String, String> buildParamMap() {
        Map<String, String> params = new HashMap<>(2);
        params.put("tagId", String.valueOf(tagId));
        params.put("type", String.valueOf(type));
        // Example: with cursor 0 and pageSize 20 the map holds tagId, type and pageSize=20 but no
        // cursor; with cursor 0 and pageSize 0 it holds only tagId and type.
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
        if (pageSize > 0) {
            params.put("pageSize", String.valueOf(pageSize));
        }
        return params;
    }

    @Override
    public void load(ApiCallbackAdapter<GenericPagingRsp<Video>> callback) {
        // An anonymous TypeReference keeps the full generic type GenericPagingRsp<Video>, which a
        // class literal cannot express, for parsing.
        getAsync(new ResponseCallback<GenericPagingRsp<Video>>(callback, new TypeReference<GenericPagingRsp<Video>>() {}.getType()));
    }
}
