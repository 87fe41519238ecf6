/*
 * Drives comment paging for a CommentView2. loadComments starts from the first page and replaces
 * the list, while loadMoreComments continues from the inherited cursor and appends. Both ask for
 * 15 items and pass each reply to applyResponse, which updates the inherited cursor and hasMore,
 * before reporting the page and whether more remain. Failures go to different view methods for the
 * first page and for later pages.
 */
package cn.callalin.android.framework.video.lib.detail.comment;

import cn.callalin.android.framework.video.lib.base.BasePagingPresenter2;
import cn.callalin.android.framework.video.lib.common.model.entity.Comment;
import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import app.network.ApiCallbackAdapter;

public class CommentPresenter extends BasePagingPresenter2<CommentView2> {
    public void loadComments(final int subjectType, final long subjectId) {
        // Paging state is reset before the request, so a reload after posting or deleting does not
        // continue from the old cursor.
        resetPageInfo();
        CommentListRequest request = new CommentListRequest(subjectType, subjectId);
        request.setPageSize(15);
        request.load(new ApiCallbackAdapter<GenericPagingRsp<Comment>>() {
            @Override
            public void onApiSuccess(GenericPagingRsp<Comment> data) {
                applyResponse(data);
                getPresenter().showComments(data.getItemList(), data.getTotal());
                getPresenter().hasMorePage(hasMore);
            }

            @Override
            public void onNetError(String msg) {
                getPresenter().showNetError(msg);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getPresenter().showError(errorMsg);
            }
        });
    }

    public void loadMoreComments(final int subjectType, final long subjectId) {
        CommentListRequest request = new CommentListRequest(subjectType, subjectId);
        request.setPageSize(15);
        // The cursor comes from the previous applyResponse, so this call must follow a successful
        // loadComments.
        request.setCursor(cursor);
        request.load(new ApiCallbackAdapter<GenericPagingRsp<Comment>>() {
            @Override
            public void onApiSuccess(GenericPagingRsp<Comment> data) {
                applyResponse(data);
                getPresenter().appendComments(data.getItemList(), data.getTotal());
                getPresenter().hasMorePage(hasMore);
            }

            @Override
            public void onNetError(String msg) {
                getPresenter().onLoadMoreNetFailed(msg);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getPresenter().onLoadMoreFailed(errorMsg);
            }
        });

    }

}
