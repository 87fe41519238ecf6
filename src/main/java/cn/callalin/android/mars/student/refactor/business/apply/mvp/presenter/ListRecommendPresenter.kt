/*
 * Shows the label models of a recommendation model in a three-column grid and passes item clicks
 * on to an optional listener. The constructor wires the layout manager and adapter once, handing
 * the adapter the empty list field. Each later bind refills that same list in place and notifies
 * the adapter instead of handing it a new list.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.support.v7.widget.GridLayoutManager

import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListLabelModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListRecommendModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ListRecommendView
import cn.callalin.android.mars.student.ui.base.OnItemClickListener
import cn.callalin.android.ui.framework.mvp.BasePresenter

import app.rankfirst.ListLabelAdapter

class ListRecommendPresenter(view: ListRecommendView, val listener: OnItemClickListener<ListLabelModel>?) : BasePresenter<ListRecommendView, BaseListModel>(view) {
    var adapter: ListLabelAdapter = ListLabelAdapter()
    /**
     * Kept for the presenter's lifetime; bind mutates it rather than replacing it.
     */
    var list: ArrayList<ListLabelModel> = arrayListOf()

    init {
        view.recyclerView.layoutManager = GridLayoutManager(view.context, 3)

        adapter.setData(list)

        view.recyclerView.adapter = adapter
    }

    override fun bind(model: BaseListModel?) {
        if (model != null) {
            // Any BaseListModel other than a ListRecommendModel fails this cast with a
            // ClassCastException.
            val recommendModel = model as ListRecommendModel
            if (recommendModel.listLabelModels != null && recommendModel.listLabelModels != null) {
                // Clearing first makes a second bind replace the grid's labels instead of
                // appending to them.
                list.clear()

                list.addAll(recommendModel.listLabelModels)

                adapter.notifyDataSetChanged()

                // Set again on every bind; the wrapper lets a null listener simply drop the click.
                adapter.setOnItemClickListener(object : OnItemClickListener<ListLabelModel> {
                    override fun onItemClick(model: ListLabelModel) {
                        listener?.onItemClick(model)
                    }
                })
            }

        }

    }
}
