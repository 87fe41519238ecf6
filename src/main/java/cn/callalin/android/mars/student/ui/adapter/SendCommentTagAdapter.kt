/*
 * Recycler adapter for TagStat rows: each row gets an inflated SendCommentTagItemView and a
 * SendCommentTagPresenter around it. The presenter also receives the adapter's current item click
 * listener.
 */
package cn.callalin.android.mars.student.ui.adapter

import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat
import cn.callalin.android.mars.student.ui.base.BaseClickAdapter
import cn.callalin.android.mars.student.ui.mvp.presenter.SendCommentTagPresenter
import cn.callalin.android.mars.student.ui.mvp.view.SendCommentTagItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class SendCommentTagAdapter: BaseClickAdapter<TagStat>() {
    override fun createPresenter(baseView: MvpView, viewType: Int): MvpPresenter<*, *> {
        val presenter = SendCommentTagPresenter(baseView as SendCommentTagItemView)
        // The listener is read when each presenter is created, so setOnItemClickListener must be
        // called before rows are built for those presenters to receive it; until then they get
        // null.
        presenter.itemClickListener = getItemClickListener()
        return presenter
    }

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return SendCommentTagItemView.inflateFromParent(parent)
    }
}
