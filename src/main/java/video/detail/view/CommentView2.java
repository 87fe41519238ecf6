/*
 * Callbacks CommentLikePresenter invokes for like and dislike requests, each keyed by comment id;
 * server failures and network errors arrive separately with a message.
 */
package video.detail.view;

import cn.callalin.android.framework.video.lib.base.BaseView;

public interface CommentView2 extends BaseView {

    void onCommentLiked(long commentId);

    void onCommentDisliked(long commentId);

    void onCommentLikeFailed(long commentId, String msg);

    void onCommentLikeNetError(long commentId, String msg);

    void onCommentDislikeFailed(long commentId, String msg);

    void onCommentDislikeNetError(long commentId, String msg);
}
