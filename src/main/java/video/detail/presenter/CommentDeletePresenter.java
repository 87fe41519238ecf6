/*
 * Sends a PlayVideoRequest built from a comment id and passes the success payload, cast to
 * BooleanResultRsp, to a private handler inside the anonymous ApiCallbackAdapter.
 */
package video.detail.presenter;

import cn.callalin.android.framework.video.lib.base.BasePresenter2;
import cn.callalin.android.framework.video.lib.common.model.entity.BooleanResultRsp;
import cn.callalin.android.framework.video.lib.detail.comment.PlayVideoRequest;
import app.network.ApiCallbackAdapter;

public class CommentDeletePresenter extends BasePresenter2 {

    public void deleteComment(final long commentId) {
        new PlayVideoRequest(commentId).load(new ApiCallbackAdapter() {
            @Override
            public void onApiSuccess(Object data) {
                // The cast assumes the request delivers a BooleanResultRsp; any other payload type
                // throws ClassCastException here.
                handleResponse((BooleanResultRsp) data);
            }

            private void handleResponse(BooleanResultRsp rsp) {
            }

            @Override
            public void onNetError(String msg) {

            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {

            }
        });
    }
}
