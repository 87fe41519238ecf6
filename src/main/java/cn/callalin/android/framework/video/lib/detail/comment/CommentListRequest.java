/*
 * Requests one page of comments for a subject, optionally continuing from a cursor and with a
 * chosen page size, and parses the reply as a GenericPagingRsp of Comment.
 */
package cn.callalin.android.framework.video.lib.detail.comment;

import cn.callalin.android.framework.video.lib.common.model.entity.Comment;
import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import com.alibaba.fastjson.TypeReference;
import app.network.ApiCallbackAdapter;
import app.network.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class CommentListRequest extends BaseRequest<GenericPagingRsp<Comment>> {

    private final int subjectType;
    private final long subjectId;
    /**
     * Cursor and pageSize stay 0 until set, and 0 means the parameter is left out of the request.
     */
    private long cursor;
    private int pageSize;

    public CommentListRequest(int subjectType, long subjectId) {
        this.subjectType = subjectType;
        this.subjectId = subjectId;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected String initURL() {
        return "/api/open/comment/list-by-page.htm";
    }

    @Override
    protected Map<String, String> buildParamMap() {
        Map<String, String> params = new HashMap<>(4);
        params.put("subjectType", String.valueOf(subjectType));
        params.put("subjectId", String.valueOf(subjectId));
        // Only positive values are sent. A fresh request with cursor 0 omits it, while a later one
        // with, say, cursor 120 adds cursor=120. The same rule leaves pageSize out when it is
        // unset or negative.
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
        if (pageSize > 0) {
            params.put("pageSize", String.valueOf(pageSize));
        }
        return params;
    }
    @Override
    public void load(ApiCallbackAdapter<GenericPagingRsp<Comment>> callback) {
        getAsync(new ResponseCallback<GenericPagingRsp<Comment>>(callback,
                new TypeReference<GenericPagingRsp<Comment>>(){}.getType()));
    }
}
