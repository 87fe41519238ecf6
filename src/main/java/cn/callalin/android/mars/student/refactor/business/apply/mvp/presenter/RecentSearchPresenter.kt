/*
 * Shows recent search strings as a three-column grid under a fixed title, wrapping each string in
 * a RecentSearchItemModel. The adapter gets the presenter's list once, in init. Each later bind
 * refills that same list in place and calls notifyDataSetChanged. A tap on an item is passed to
 * whatever itemListener holds at the moment of the click.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.support.v7.widget.GridLayoutManager
import app.rankfirst.RecentSearchAdapter
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.RecentSearchListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.RecentSearchListModel.RecentSearchItemModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SearchContentView
import cn.callalin.android.mars.student.ui.base.OnItemClickListener
import cn.callalin.android.ui.framework.mvp.BasePresenter

class RecentSearchPresenter(view: SearchContentView) : BasePresenter<SearchContentView, RecentSearchListModel>(view) {
    /**
     * Refilled in place on every bind and followed by notifyDataSetChanged; setData is not called
     * again after init.
     */
    var list = arrayListOf<RecentSearchItemModel>()
    var adapter = RecentSearchAdapter()
    var itemListener: OnItemClickListener<RecentSearchItemModel>? = null

    init {
        view.recyclerView.layoutManager = GridLayoutManager(view.context, 3)
        adapter.setData(list)
        view.recyclerView.adapter = adapter
        view.tvTitle.text = "最近搜索"
    }

    override fun bind(model: RecentSearchListModel) {
        showRecentSearches(model)
    }

    fun showRecentSearches(recentSearchListModel: RecentSearchListModel) {
        // Clearing first makes each bind replace the old entries. If recentSearchList is null, the
        // grid ends up empty: binding ["a", "b"] and then a model with a null list leaves zero
        // items.
        list.clear()
        recentSearchListModel.recentSearchList?.forEach {
            val itemModel = RecentSearchItemModel()
            itemModel.content = it
            list.add(itemModel)
        }
        adapter.notifyDataSetChanged()
        // Item clicks are forwarded to the listener set from outside
        adapter.setOnItemClickListener(object : OnItemClickListener<RecentSearchItemModel> {
            override fun onItemClick(model: RecentSearchItemModel) {
                // itemListener is read at click time, so it may be set after binding; while it is
                // null, taps do nothing.
                itemListener?.onItemClick(model)
            }
        })
    }
}
