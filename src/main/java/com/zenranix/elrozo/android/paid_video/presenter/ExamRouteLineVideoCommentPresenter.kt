/*
 * Fills the mask view's commentMask container with one inflated item view per comment in the bound
 * model. bind clears the container, then calls createCommentView for each item in list order.
 */
package com.zenranix.elrozo.android.paid_video.presenter

import android.view.View
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.paid_video.model.ExamRouteDetailCommentItemModel
import com.zenranix.elrozo.android.paid_video.model.ExamRouteDetailCommentModel
import com.zenranix.elrozo.android.paid_video.view.ExamRouteLineVideoCommentItemView
import com.zenranix.elrozo.android.paid_video.view.ExamRouteLineVideoCommentMaskView

class ExamRouteLineVideoCommentPresenter(view: ExamRouteLineVideoCommentMaskView?) : BasePresenter<ExamRouteLineVideoCommentMaskView, ExamRouteDetailCommentModel>(view) {

    override fun bind(model: ExamRouteDetailCommentModel?) {
        val comments = model?.comments
        // A null model, a null list or an empty list returns before removeAllViews, so comment
        // views from an earlier bind stay on screen.
        if (comments == null || comments.isEmpty()) {
            return
        }
        view.apply {
            // Clearing first keeps a rebind from adding a second copy of every comment.
            commentMask.removeAllViews()
            comments.forEach {
                commentMask.addView(createCommentView(it))
            }
        }
    }

    private fun createCommentView(model: ExamRouteDetailCommentItemModel): View {
        // The item is inflated against commentMask, the same container bind adds it to.
        val commentItemView = ExamRouteLineVideoCommentItemView.inflateWithParent(view.commentMask)
        commentItemView.run {
            userHead.displayImageResource(model.userHead, R.drawable.callalin__ic_launcher)
            tvComment.text = model.comment
            userNickname.text = model.userNickName
        }
        return commentItemView
    }
}
