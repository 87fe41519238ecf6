/*
 * Adapter for a clickable list of RankFirstModel rows. Every row gets a WantFindSchoolItemView and
 * a WantFindSchoolItemPresenter. The adapter's item click listener is passed to each presenter so
 * that taps on a row reach it.
 */
package app.rankfirst

import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.apply.model.RankFirstModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.WantFindSchoolItemPresenter
import cn.callalin.android.mars.student.refactor.business.apply.view.WantFindSchoolItemView
import cn.callalin.android.mars.student.ui.base.BaseClickAdapter
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class RankFirstAdapter : BaseClickAdapter<RankFirstModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return WantFindSchoolItemView.inflateFromParent(parent)
    }

    override fun createPresenter(baseView: MvpView, viewType: Int): BasePresenter<*, *> {
        // This cast holds only because createView always returns a WantFindSchoolItemView.
        val presenter = WantFindSchoolItemPresenter(baseView as WantFindSchoolItemView)
        // The listener is read once, each time a presenter is created.
        presenter.setItemListener(getItemClickListener())
        return presenter
    }

}
