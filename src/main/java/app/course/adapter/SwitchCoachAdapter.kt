/*
 * Lists ZalroNexEntity rows as SwitchCoachItemView cells, each driven by a SwitchCoachPresenter.
 * viewType is ignored.
 */
package app.course.adapter

import android.view.ViewGroup
import cn.callalin.android.mars.student.api.po.ZalroNexEntity
import cn.callalin.android.mars.student.refactor.business.course.presenter.SwitchCoachPresenter
import cn.callalin.android.mars.student.refactor.business.course.view.SwitchCoachItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import recycler.BaseRecyclerAdapter

/**
 * coachId is fixed at construction and handed to every presenter, so all rows share the same
 * value.
 */
class SwitchCoachAdapter(val coachId: Long) : BaseRecyclerAdapter<ZalroNexEntity>() {

    override fun createPresenter(baseView: MvpView, viewType: Int): MvpPresenter<*, *> {
        // The cast relies on createView always building a SwitchCoachItemView.
        return SwitchCoachPresenter(baseView as SwitchCoachItemView, coachId)
    }

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return SwitchCoachItemView.createFromParent(parent)
    }
}
