/*
 * Deletes one comment by id, either asynchronously through a BooleanResultRsp callback or
 * synchronously through deleteSync, which reduces the outcome to one boolean.
 */
package cn.callalin.android.framework.video.lib.detail.comment;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.framework.video.lib.common.model.entity.BooleanResultRsp;
import com.alibaba.fastjson.TypeReference;
import app.network.ApiCallbackAdapter;
import app.network.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class CommentDeleteRequest extends BaseRequest<BooleanResultRsp> {
    private final long id;

    public CommentDeleteRequest(long id) {
        this.id = id;
    }

    @Override
    protected String initURL() {
        return "/api/open/comment/delete.htm";
    }

    @Override
    protected Map<String, String> buildParamMap() {
        Map<String, String> params = new HashMap<>(1);
        // The id is the only parameter, sent as a decimal string.
        params.put("id", String.valueOf(id));
        return params;
    }

    @Override
    public void load(ApiCallbackAdapter<BooleanResultRsp> callback) {
        getAsync(new ResponseCallback<BooleanResultRsp>(callback,
                new TypeReference<BooleanResultRsp>(){}.getType()));
    }

    /**
     * True only when a response came back, reports success and its data parses to a true result; a
     * null or failed response, or any exception while sending or parsing, gives false.
     */
    public boolean deleteSync() {
        try {
            ApiResponse response = sendSyncRequest();
            if (response != null && response.isSuccess()) {
                return response.getData(BooleanResultRsp.class).isResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
