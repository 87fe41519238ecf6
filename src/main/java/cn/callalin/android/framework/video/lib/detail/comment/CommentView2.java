/*
 * Callbacks a comment list screen receives: a first page that replaces the list, later pages that
 * append, and separate error and network-failure reports for each case.
 */
package cn.callalin.android.framework.video.lib.detail.comment;

import cn.callalin.android.framework.video.lib.base.PagingView;
import cn.callalin.android.framework.video.lib.common.model.entity.Comment;

import java.util.List;

public interface CommentView2 extends PagingView {
    void showComments(List<Comment> list, int total);
    void appendComments(List<Comment> list, int total);

    void showError(String message);
    void showNetError(String message);

    void onLoadMoreFailed(String msg);
    void onLoadMoreNetFailed(String msg);
}
