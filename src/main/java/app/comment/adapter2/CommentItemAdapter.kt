/*
 * Binds CommentItemData rows to list cells. Each cell is a MyCommentItemView inflated from the
 * parent, and a MyCommentItemPresenter built on that view drives it.
 */
package app.comment.adapter2

import android.view.View
import android.view.ViewGroup
import app.school.presenter.MyCommentItemPresenter
import cn.callalin.android.mars.student.api.po.CommentItemData
import cn.callalin.android.mars.student.refactor.business.comment.view.MyCommentItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import adapter.BaseAdapter2

class CommentItemAdapter : BaseAdapter2<CommentItemData>() {

    override fun createView(parent: ViewGroup, viewType: Int): MvpView = MyCommentItemView.inflateFromParent(parent)

    /**
     * The cast holds only because createView returns a MyCommentItemView for every view type.
     */
    override fun createPresenter(view: View, viewType: Int): MvpPresenter<*, *> = MyCommentItemPresenter(view as MyCommentItemView)
}
