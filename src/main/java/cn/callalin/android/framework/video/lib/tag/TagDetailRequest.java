/*
 * Describes the request for one tag's detail: a fixed API path with the tag id as its only
 * parameter, loaded asynchronously and parsed into TagInfo for the caller's callback.
 */
package cn.callalin.android.framework.video.lib.tag;

import app.network.ApiCallbackAdapter;
import app.network.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class TagDetailRequest extends BaseRequest<TagInfo> {
    private long tagId;

    public TagDetailRequest(long tagId) {
        this.tagId = tagId;
    }

    @Override
    protected String initURL() {
        return "/api/open/tag/get-tag-detail.htm";
    }

    @Override
    protected Map<String, String> buildParamMap() {
        Map<String, String> params = new HashMap<>();
        params.put("tagId", String.valueOf(tagId));
        return params;
    }

    @Override
    public void load(ApiCallbackAdapter<TagInfo> callback) {
        // A class literal is enough here because TagInfo is not generic.
        getAsync(new ResponseCallback<TagInfo>(callback, TagInfo.class));
    }
}
