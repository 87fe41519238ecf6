/*
 * Deletes a comment by id through CommentDeleteRequest and reports the outcome to the object
 * returned by getPresenter(). A successful call whose BooleanResultRsp result is true asks that
 * object to remove the id. A false result shows a toast, and network or server failures pass their
 * messages on.
 */
package cn.callalin.android.framework.video.lib.detail.comment;

import app.network.ApiCallbackAdapter;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.framework.video.lib.base.BasePresenter2;
import cn.callalin.android.framework.video.lib.common.model.entity.BooleanResultRsp;

/**
 * 删除评论操作类
 */
public class DeleteCommentPresenter extends BasePresenter2<CommentActionView> {

    public void deleteComment(final long id) {
        new CommentDeleteRequest(id).load(new ApiCallbackAdapter<BooleanResultRsp>() {
            @Override
            public void onApiSuccess(BooleanResultRsp data) {
                handleDeleteResult(data);
            }

            @Override
            public void onNetError(String message) {
                getPresenter().showDislikeFailed(message);
            }

            @Override
            public void onFailLoaded(int code, String message) {
                getPresenter().showLikeFailed(message);
            }

            // This method is declared inside the anonymous callback so it can read the final id
            // parameter captured from deleteComment.
            public void handleDeleteResult(BooleanResultRsp data) {
                if (data.isResult()) {
                    getPresenter().removeComment(id);
                } else {
                    UiThreadUtils.toast("删除评论失败!");
                }
            }
        });
    }
}
