/*
 * Shows one recent search entry as text and passes a tap anywhere on the item to an optional
 * listener, along with that entry's model.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.RecentSearchListModel
import cn.callalin.android.mars.student.refactor.business.school.view.SearchContentItemView
import cn.callalin.android.mars.student.ui.base.OnItemClickListener
import cn.callalin.android.ui.framework.mvp.BasePresenter

public class RecentSearchItemPresenter(view: SearchContentItemView) : BasePresenter<SearchContentItemView, RecentSearchListModel.RecentSearchItemModel>(view) {
    /**
     * Read when the click happens, not at bind time, so it can be set after binding; while it is
     * null, taps do nothing.
     */
    var itemClickListener: OnItemClickListener<RecentSearchListModel.RecentSearchItemModel>? = null

    override fun bind(model: RecentSearchListModel.RecentSearchItemModel?) {
        if(model == null) return
        view.tv.setText(model.content)
        view.setOnClickListener({ v -> itemClickListener?.onItemClick(model) })
    }

}
