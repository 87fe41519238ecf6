/*
 * Builds a fixed menu of search recommendations in a three-column grid. Each fill clears the list
 * and, when a RankFirstModel is given, puts one entry for it first. It then appends five fixed
 * entries: a nearby entry flagged with isNear and code -1, then four entries with codes 0 to 3.
 * Finally it notifies the adapter. The codes 0 to 3 are the values SearchRecommendItemPresenter
 * compares against when it logs clicks.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.support.v7.widget.GridLayoutManager
import app.rankfirst.SearchRecommendAdapter
import cn.callalin.android.mars.student.refactor.business.apply.model.RankFirstModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchRecommendModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SearchContentView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class RecommendPresenter(view: SearchContentView) : BasePresenter<SearchContentView, RankFirstModel>(view) {
    var adapter: SearchRecommendAdapter = SearchRecommendAdapter()
    var list: ArrayList<SearchRecommendModel> = arrayListOf()

    init {
        view.tvTitle.text = "为您推荐"
        view.recyclerView.layoutManager = GridLayoutManager(view.context, 3)
        adapter.setData(list)
        view.recyclerView.adapter = adapter
    }

    override fun bind(model: RankFirstModel?) {
        fillRecommendations(model)
    }

    fun fillRecommendations(model: RankFirstModel?) {
        list.clear()
        // A non-null model gives six entries with the activity entry first; a null model gives
        // five, starting with the nearby entry.
        if (model != null) {
            list.add(SearchRecommendModel().apply {
                typeCode = model.typeCode
                activityModel = model
            })
        }

        // This entry is recognised by isNear rather than by its code, and its code of -1 matches
        // none of the four codes used below.
        SearchRecommendModel().apply {
            desc = "距离近的驾校"
            isNear = true
            code = -1
        }.also {
            list.add(it)
        }

        SearchRecommendModel().apply {
            desc = "口碑好的驾校"
            code = 0
        }.also {
            list.add(it)
        }

        SearchRecommendModel().apply {
            desc = "规模大的驾校"
            code = 1
        }.also {
            list.add(it)
        }

        SearchRecommendModel().apply {
            desc = "拿本快的驾校"
            code = 2
        }.also {
            list.add(it)
        }

        SearchRecommendModel().apply {
            desc = "有接送的驾校"
            code = 3
        }.also {
            list.add(it)
        }

        adapter.notifyDataSetChanged()
    }
}
