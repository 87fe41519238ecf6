/*
 * Fills the coach detail page's two-tab section: recommended coaches and coaches the user has
 * viewed before. bind casts the generic model and hands it to bindRecommendTab. That method first
 * drops the current coach from the viewed list. It then selects the recommend tab, wires the two
 * tabs so each click swaps selection and panel visibility, and fills both panels through
 * addCoachItems. Last, it may append a "查看更多" row to the viewed panel.
 */
package coach.detail

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel
import cn.callalin.android.mars.student.refactor.business.coach.activity.FootprintCoachActivity
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailRecommendTabView
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CoachRankingItemView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectSignUpMoreView
import cn.callalin.android.mars.student.refactor.common.view.CommonNoDataView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import app.booking.StatLogger
import app.ranking.presenter.CoachRankingItemPresenter

/**
 * @功能:    推荐，足迹 tab的 Presenter
 */
class CoachDetailRecommendTabPresenter(view: CoachDetailRecommendTabView) : MvpPresenter<CoachDetailRecommendTabView, BaseModel>(view) {

    /**
     * A null model passes the cast and is ignored later; a non-null model of another type throws
     * ClassCastException here.
     */
    override fun bind(model: BaseModel?) {
        bindRecommendTab(model as CoachDetailModel?)
    }

    /**
     *  绑定推荐，看过的教练数据
     */
    fun bindRecommendTab(model: CoachDetailModel?) {

        if (model == null) return
        // 移除看过里面的当前教练
        val recordList = model.recordCoachList
        if (recordList != null && !recordList.isEmpty()) {
            // The iterator removes the entry in place on the model's own list, so the viewed panel
            // built later never shows the coach being viewed. The break removes only the first
            // match: ids [5, 7, 5] with current coach 5 become [7, 5].
            val iterator = recordList.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().coachId == model.coachId) {
                    iterator.remove()
                    break
                }
            }
        }

        // The recommend tab starts selected, so its click guard makes a first tap on it do
        // nothing.
        view.tabRecommendSchool.isSelected = true

        view.tabRecommendSchool.setOnClickListener {
            // The isSelected guard makes taps on the already active tab no-ops, so each tab change
            // updates both tabs and both panels together.
            if (!it.isSelected) {
                it.isSelected = true
                view.llRecommend.visibility = View.VISIBLE
                view.tabFootprint.isSelected = false
                view.llFootprint.visibility = View.GONE
            }
        }

        view.tabFootprint.setOnClickListener {
            if (!it.isSelected) {
                view.llFootprint.visibility = View.VISIBLE
                it.isSelected = true
                view.tabRecommendSchool.isSelected = false
                view.llRecommend.visibility = View.GONE
            }
        }

        val recommendList = model.recommendListByCoach
        addCoachItems(recommendList, view.llRecommend, "推荐教练列表页")

        // This reads the list after the removal above; if the current coach was its only entry,
        // the panel shows the no-data view.
        addCoachItems(model.recordCoachList, view.llFootprint, "看过的教练列表页")

        // 足迹添加 查看更多
        if (model.isHasMoreRecord) {
            // The row is added after the items, so it sits at the end of the viewed panel.
            val moreView = SchoolDetailSelectSignUpMoreView.inflate(view.llFootprint)
            view.llFootprint.addView(moreView)
            moreView.tv.text = "查看更多"
            moreView.setOnClickListener {
                FootprintCoachActivity.launch(view.context)
                StatLogger.logDefaultEvent("教练详情-查看更多-看过的教练列表页")
            }
        }
    }


    /**
     * 绑定cell的数据
     */
    private fun addCoachItems(list: List<CoachItemModel>?, group: ViewGroup, trace: String) {
        // A null or empty list yields exactly one placeholder view instead of items.
        if (list == null || list.isEmpty()) {
            group.addView(CommonNoDataView.inflateInGroup(group))
        } else {
            for (item in list) {
                val itemView = CoachRankingItemView.inflateFromParent(group)
                group.addView(itemView)
                // Each row gets its own item presenter carrying the trace label of its panel.
                CoachRankingItemPresenter(itemView, trace).bindItem(item)
            }
        }
    }
}
