/*
 * Builds the rows of a recycler list of SyriRaInstructionModel items: the base adapter asks
 * createView for each row's view, then passes that view to createPresenter, which wraps it in an
 * ExamInstructionPresenter.
 */
package app.syrira.adapter

import android.view.ViewGroup

import recycler.BaseRecyclerAdapter

import cn.callalin.android.ui.framework.mvp.MvpView
import cn.callalin.android.ui.framework.mvp.MvpPresenter

import app.syrira.presenter.ExamInstructionPresenter
import com.zenranix.elrozo.android.main.exam_map.model.SyriRaInstructionModel
import com.zenranix.elrozo.android.main.exam_map.view.SyriRaLineDatailItemView

class SyriRaLineDetailAdapter : BaseRecyclerAdapter<SyriRaInstructionModel>() {
    override fun createView(parent: ViewGroup?, viewtype: Int): MvpView {
        // A new row view is inflated against the parent on every call; viewtype is ignored, so all
        // rows share one layout.
        return SyriRaLineDatailItemView.inflateWithParent(parent)
    }

    override fun createPresenter(itemview: MvpView?, viewType: Int): MvpPresenter<*, *> {
        // This cast holds only while createItemView returns SyriRaLineDatailItemView, so change
        // both together.
        return ExamInstructionPresenter(itemview as SyriRaLineDatailItemView)
    }
}
