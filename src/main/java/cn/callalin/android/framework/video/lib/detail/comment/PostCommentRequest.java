/*
 * Builds the request that creates a comment. It sends the subject type and id, a parent id and the
 * text as strings, and parses the reply into a PostCommentResult that goes to the given callback.
 */
package cn.callalin.android.framework.video.lib.detail.comment;

import app.network.ApiCallbackAdapter;
import app.network.BaseRequest;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.Map;

public class PostCommentRequest extends BaseRequest<PostCommentResult> {

    private final int subjectType;
    private final long subjectId;
    private final long parentId;
    private final String content;

    public PostCommentRequest(int subjectType, long subjectId, long parentId, String content) {
        this.subjectType = subjectType;
        this.subjectId = subjectId;
        this.parentId = parentId;
        this.content = content;
    }

    @Override
    protected int method() {
        // Returns 1, where LikeRequest returns 0; BaseRequest reads this choice.
        return 1;
    }

    @Override
    protected String initURL() {
        return "/api/open/comment/create.htm";
    }

    @Override
    protected Map<String, String> buildParamMap() {
        Map<String, String> map = new HashMap<>(2);
        map.put("subjectType", String.valueOf(subjectType));
        map.put("subjectId", String.valueOf(subjectId));
        // parentId is always sent, so a parent id of zero goes out as the string "0".
        map.put("parentId", String.valueOf(parentId));
        // content goes in unchanged, and this class does no trimming or length check on it.
        map.put("content", content);
        return map;
    }

    @Override
    public void load(ApiCallbackAdapter<PostCommentResult> callback) {
        // The anonymous TypeReference subclass keeps PostCommentResult as the parse target at
        // runtime.
        getAsync(new ResponseCallback<PostCommentResult>(callback, new TypeReference<PostCommentResult>() {
        }.getType()));
    }
}
