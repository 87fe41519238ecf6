/*
 * Shows the festival banner in a search result row. It falls back to the view's default when the
 * model or its activityModel is missing.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchRecommendModel
import cn.callalin.android.mars.student.refactor.business.festival.Festival
import cn.callalin.android.mars.student.refactor.business.school.view.SearchActivityItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter

import festival.FestivalState

class SearchActivityItemPresenter(view: SearchActivityItemView) : BasePresenter<SearchActivityItemView, SearchRecommendModel>(view) {
    override fun bind(model: SearchRecommendModel?) {
        if (model == null) {
            view.ivFestival.showFallback()
            return
        }
        val activityModel = model.activityModel
        if (activityModel == null) {
            view.ivFestival.showFallback()
            return
        }
        // The state is tagged with Festival.SEARCH. Its title is filled from the activity's image
        // field, and actionUrl from its url.
        view.ivFestival.setFestivalModel(FestivalState(Festival.SEARCH).apply {
            title = activityModel.image
            actionUrl = activityModel.url
        })
    }
}
