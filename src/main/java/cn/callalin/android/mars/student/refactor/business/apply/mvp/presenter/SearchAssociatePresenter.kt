/*
 * Shows search suggestions as a vertical list with a divider decoration and turns a tap on a
 * school or coach suggestion into a detail screen. bind copies associateList into the list the
 * adapter received in init, then notifies the adapter. A click is routed by the item's type to one
 * of two private openers. Each opener logs an event, has the owning SearchFragment store the name
 * as a recent search and put it into the keyword field, then launches the matching detail
 * activity.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.support.v7.widget.LinearLayoutManager
import app.booking.StatLogger
import app.rankfirst.SearchAssociateAdapter
import cn.callalin.android.mars.student.refactor.business.apply.fragment.SearchFragment
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchAssociateListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchAssociateModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SearchAssociateView
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity
import cn.callalin.android.mars.student.refactor.common.view.SearchItemDecoration
import cn.callalin.android.mars.student.ui.base.OnItemClickListener
import cn.callalin.android.ui.framework.mvp.BasePresenter

class SearchAssociatePresenter(view: SearchAssociateView, val fragment: SearchFragment) : BasePresenter<SearchAssociateView, SearchAssociateListModel>(view) {
    var list = arrayListOf<SearchAssociateModel>()
    var adapter = SearchAssociateAdapter()

    init {
        view.recyclerView.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        adapter.setData(list)
        view.recyclerView.adapter = adapter
        view.recyclerView.addItemDecoration(SearchItemDecoration(view.context))
    }

    override fun bind(model: SearchAssociateListModel) {
        showAssociates(model)
    }

    fun showAssociates(listModel: SearchAssociateListModel) {
        // A null associateList returns before anything changes, so the previous suggestions and
        // click listener stay in place; an empty list instead clears the display.
        if (listModel.associateList == null) {
            return
        }
        list.clear()
        listModel.associateList?.also {
            list.addAll(it)
        }
        adapter.notifyDataSetChanged()

        adapter.setOnItemClickListener(object : OnItemClickListener<SearchAssociateModel> {
            override fun onItemClick(model: SearchAssociateModel) {
                handleItemClick(model)
            }
        })
    }

    /**
     * A type that is neither school nor coach falls through both checks, so nothing is logged,
     * saved or opened.
     */
    fun handleItemClick(model: SearchAssociateModel) {
        val viewType = model.type
        if (viewType == SearchAssociateModel.getSchool()) {
            // For schools the name that gets saved and filled is evtetecName; for coaches it is
            // name.
            openSchoolDetail(model.id, model.evtetecName)
        } else if (viewType == SearchAssociateModel.getCoach()) {
            openCoachDetail(model.id, model.name)
        }
    }

    private fun openSchoolDetail(id: Long, name: String?) {
        StatLogger.logEvent("evtetec201605", "驾校详情-搜索结果页")
        // The name may be null and is passed unchanged to both fragment calls; both calls run
        // before the activity launch.
        fragment.saveRecentSearch(name)
        fragment.fillKeyWord(name)
        // The school screen takes the id as a string plus the source tag "JKBD_SEARCH", while the
        // coach screen takes the Long id directly.
        SchoolDetailActivity.launch(view.context, id.toString(), "JKBD_SEARCH")
    }

    private fun openCoachDetail(id: Long, name: String?) {
        StatLogger.logEvent("evtetec201605", "教练详情-搜索结果页")
        fragment.saveRecentSearch(name)
        fragment.fillKeyWord(name)
        CoachDetailActivity.launch(view.context, id)
    }
}
