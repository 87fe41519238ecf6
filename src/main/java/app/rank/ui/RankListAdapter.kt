/*
 * Maps each RankBaseModel's rankType to a view and presenter pair for the rank list. Type 1 is an
 * empty-list view with no presenter, and type 2 is the tail view with ExamRankTailPresenter. Any
 * other value gets an ExamRankItemView with RankItemPresenter.
 */
package app.rank.ui

import android.view.ViewGroup
import recycler.BaseRecyclerAdapter
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.record_rank.model.RankBaseModel
import com.zenranix.elrozo.android.record_rank.presenter.ExamRankTailPresenter
import com.zenranix.elrozo.android.record_rank.presenter.RankItemPresenter
import com.zenranix.elrozo.android.record_rank.view.ExamRankItemView
import com.zenranix.elrozo.android.record_rank.view.ExamRankTailView
import com.zenranix.elrozo.android.record_rank.view.ListEmptyView

class RankListAdapter : BaseRecyclerAdapter<RankBaseModel>() {
    override fun createPresenter(view: MvpView?, viewType: Int): MvpPresenter<out MvpView, *>? {
        return when (viewType) {
            1 -> {
                null
            }
            2 -> {
                // The cast assumes the view was made by createView for the same viewType; a
                // mismatched view would throw ClassCastException.
                ExamRankTailPresenter(view as ExamRankTailView) as MvpPresenter<out MvpView, *>
            }
            else -> {
                RankItemPresenter(view as ExamRankItemView) as MvpPresenter<out MvpView, *>
            }
        }
    }

    override fun createView(parent: ViewGroup?, viewType: Int): MvpView {
        return when (viewType) {
            1 -> {
                ListEmptyView.inflateFromParent(parent)
            }
            2 -> {
                ExamRankTailView.createFromParent(parent)
            }
            else -> ExamRankItemView.createFromParent(parent)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The item's rankType is used directly as the view type, so its values must match the
        // cases above.
        return getItem(position).rankType
    }
}
