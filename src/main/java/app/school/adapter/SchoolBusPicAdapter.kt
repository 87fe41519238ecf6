/*
 * Shows school bus Image items as clickable rows. Each row is a SchoolBusPicItemView whose
 * presenter receives the adapter's item click listener.
 */
package app.school.adapter

import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.comment.model.Image
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolBusPicPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolBusPicItemView
import cn.callalin.android.mars.student.ui.base.BaseClickAdapter
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class SchoolBusPicAdapter : BaseClickAdapter<Image>() {

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return SchoolBusPicItemView.inflateFromParent(parent)
    }

    override fun createPresenter(baseView: MvpView, viewType: Int): MvpPresenter<*, *> {
        val p = SchoolBusPicPresenter(baseView as SchoolBusPicItemView)
        // The listener is read only once per presenter, at the moment its row is created.
        p.imageClickListener = getItemClickListener()
        return p
    }
}
