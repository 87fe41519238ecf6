/*
 * Sends like and dislike requests for a comment and reports each outcome to the attached
 * CommentView2 through getPresenter(). Both methods follow the same path: build the request from
 * kind and comment id, load it with an ApiCallbackAdapter, then turn the response into one of
 * three view callbacks: success, server failure or network error. The comment id is captured in
 * the callback so each view call names the comment it concerns.
 */
package video.detail.presenter;

import cn.callalin.android.framework.video.lib.base.BasePresenter2;
import cn.callalin.android.framework.video.lib.common.model.entity.BooleanResultRsp;
import cn.callalin.android.framework.video.lib.detail.comment.CommentDislikeRequest;
import cn.callalin.android.framework.video.lib.detail.comment.LikeRequest;
import app.network.ApiCallbackAdapter;
import video.detail.view.CommentView2;

public class CommentLikePresenter extends BasePresenter2<CommentView2> {

    /**
     * A server-side failure and a false result both end in onCommentLikeFailed; only transport
     * errors use onCommentLikeNetError.
     */
    public void likeComment(int kind, final long commentId) {
        new LikeRequest(kind, commentId).load(new ApiCallbackAdapter() {
            @Override
            public void onApiSuccess(Object data) {
                handleResponse((BooleanResultRsp) data);
            }

            @Override
            public void onNetError(String msg) {
                getPresenter().onCommentLikeNetError(commentId, msg);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                // The error code is dropped; the view only receives the message text.
                getPresenter().onCommentLikeFailed(commentId, errorMsg);
            }

            private void handleResponse(BooleanResultRsp resultRsp) {
                // A response whose result is false counts as a failure, so the view gets a fixed
                // message instead of a server one.
                if (resultRsp.isResult()) {
                    getPresenter().onCommentLiked(commentId);
                } else {
                    getPresenter().onCommentLikeFailed(commentId, "点赞失败");
                }
            }
        });
    }

    /**
     * Mirrors likeComment with CommentDislikeRequest and the dislike callbacks.
     */
    public void dislikeComment(int kind, final long commentId) {
        new CommentDislikeRequest(kind, commentId).load(new ApiCallbackAdapter() {
            @Override
            public void onApiSuccess(Object data) {
                handleResponse((BooleanResultRsp) data);
            }

            @Override
            public void onNetError(String msg) {
                getPresenter().onCommentDislikeNetError(commentId, msg);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getPresenter().onCommentDislikeFailed(commentId, errorMsg);
            }

            private void handleResponse(BooleanResultRsp resultRsp) {
                if (resultRsp.isResult()) {
                    // Only a true result reaches onCommentDisliked; otherwise the failure callback
                    // gets the same fixed text that the like path uses.
                    getPresenter().onCommentDisliked(commentId);
                } else {
                    getPresenter().onCommentDislikeFailed(commentId, "点赞失败");
                }
            }
        });
    }
}
