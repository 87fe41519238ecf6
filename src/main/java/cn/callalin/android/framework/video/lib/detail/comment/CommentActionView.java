package cn.callalin.android.framework.video.lib.detail.comment;

import cn.callalin.android.framework.video.lib.base.BaseView;

/**
 * View contract for like and dislike results. removeComment receives the id that was acted on.
 */
public interface CommentActionView extends BaseView {
    void showLikeFailed(String msg);
    void showDislikeFailed(String msg);
    void removeComment(long id);
}
