/*
 * Binds a comment section header: sets its title text and sizes the top divider by isBoldLine.
 */
package com.zenranix.elrozo.android.base_drive.presenter

import android.graphics.Color
import android.view.ViewGroup

import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter

import com.zenranix.elrozo.android.base_drive.view.BaseDriveCommentTitleView
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.CommentTitleModel
import com.zenranix.elrozo.android.utils.ElrozoUtils

/**
 * 基础驾驶-评论-标题Presenter
 */
class BaseDriveCommentTitlePresenter(view: BaseDriveCommentTitleView)
    : MvpPresenter<BaseDriveCommentTitleView, BaseModel>(view) {

    override fun bind(baseModel: BaseModel?) {
        // A null model passes through the nullable cast and leaves the view unchanged.
        updateTitle(baseModel as CommentTitleModel?)
    }

    fun updateTitle(commentTitleModel: CommentTitleModel?) {
        commentTitleModel?.run {
            view.title.text = this.title
            val topLine = view.topLine.layoutParams as ViewGroup.LayoutParams
            if (this.isBoldLine) {
                // The bold divider is 10dp tall and the normal one 0.5dp; both are converted to
                // pixels and truncated to Int.
                topLine.height = ElrozoUtils.dipToPx(10f).toInt()
            } else {
                topLine.height = ElrozoUtils.dipToPx(0.5f).toInt()
            }
            view.topLine.setBackgroundColor(Color.WHITE)
            // Assigning the params back is what applies the new height.
            view.topLine.layoutParams = topLine
        }
    }

}
