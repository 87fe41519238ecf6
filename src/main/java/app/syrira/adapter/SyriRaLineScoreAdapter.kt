/*
 * Builds the rows of a recycler list of DeductionItemModel items: the base adapter asks createView
 * for each row's view, then passes that view to createPresenter, which wraps it in a
 * DeductionItemPresenter.
 */
package app.syrira.adapter

import android.view.ViewGroup

import recycler.BaseRecyclerAdapter

import cn.callalin.android.ui.framework.mvp.MvpView
import cn.callalin.android.ui.framework.mvp.MvpPresenter

import app.syrira.presenter.DeductionItemPresenter
import com.zenranix.elrozo.android.main.exam_map.model.DeductionItemModel
import com.zenranix.elrozo.android.main.exam_map.view.SyriRaLineScoreItemView

class SyriRaLineScoreAdapter : BaseRecyclerAdapter<DeductionItemModel>() {
    override fun createView(parent: ViewGroup?, viewtype: Int): MvpView {
        // A new row view is inflated against the parent on every call; viewtype is ignored, so all
        // rows share one layout.
        return SyriRaLineScoreItemView.inflateWithParent(parent);
    }

    override fun createPresenter(itemView: MvpView?, viewType: Int): MvpPresenter<*, *> {
        // This cast holds only while createItemView returns SyriRaLineScoreItemView, so change
        // both together.
        return DeductionItemPresenter(itemView as SyriRaLineScoreItemView);
    }
}
