/*
 * Click adapter that mixes two row layouts for SearchRecommendModel items: items with typeCode 0
 * get the activity view and SearchActivityItemPresenter, all others the content view and
 * SearchRecommendItemPresenter. getItemViewType picks the type per position, and createView and
 * createPresenter each branch on that type.
 */
package app.rankfirst

import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchRecommendModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.SearchRecommendItemPresenter
import cn.callalin.android.mars.student.refactor.business.school.presenter.SearchActivityItemPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.SearchActivityItemView
import cn.callalin.android.mars.student.refactor.business.school.view.SearchContentItemView
import cn.callalin.android.mars.student.ui.base.BaseClickAdapter
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class SearchRecommendAdapter : BaseClickAdapter<SearchRecommendModel>() {

    /**
     * These two values must stay distinct, since every branch below compares only against
     * activityViewType.
     */
    private val activityViewType = 0
    private val contentViewType = 1

    /**
     * Lets callers compare against the same view type values the adapter uses.
     */
    fun getActivityViewType(): Int {
        return activityViewType
    }

    fun getContentViewType(): Int {
        return contentViewType
    }

    override fun getItemViewType(position: Int): Int {
        val item = data[position]
        // Example: typeCode 0 gives 0 and the activity layout; typeCode 1, 2 or any other value
        // gives 1 and the content layout.
        return if (item.typeCode == 0) activityViewType else contentViewType
    }

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return if (viewType == activityViewType) {
            // 创建活动样式
            SearchActivityItemView.inflate(parent)
        } else {
            SearchContentItemView.inflate(parent)
        }
    }

    override fun createPresenter(baseView: MvpView, viewType: Int): BasePresenter<*, *> {
        // The viewType, not the item, picks the presenter, so this branch must match the one in
        // createView or the casts fail.
        return if (viewType == activityViewType) {
            val activityItemView = baseView as SearchActivityItemView
            SearchActivityItemPresenter(activityItemView)
        } else {
            val contentItemView = baseView as SearchContentItemView
            SearchRecommendItemPresenter(contentItemView)
        }
    }
}
