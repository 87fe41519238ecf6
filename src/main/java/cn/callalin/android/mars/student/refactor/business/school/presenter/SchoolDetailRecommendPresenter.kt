/*
 * Builds a school detail screen's two-tab block, one tab of recommended schools and one of
 * footprint schools, from an EvteTecDetail. bindDetail drops the current school from the footprint
 * list, then fills llRecommend and llFootprint with one row per school, each driven by its own
 * SchoolListPresenter. It then wires the two tabs so that only one container shows at a time. Rows
 * are appended with addView and never removed, so binding into containers that already hold rows
 * adds more rows.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View
import app.booking.StatLogger
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.SchoolListPresenter
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListItemView
import cn.callalin.android.mars.student.refactor.business.school.activity.FootprintSchoolActivity
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailRecommendTabView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectSignUpMoreView
import cn.callalin.android.mars.student.refactor.common.view.CommonNoDataView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class SchoolDetailRecommendPresenter(view: SchoolDetailRecommendTabView) : BasePresenter<SchoolDetailRecommendTabView, EvteTecDetail>(view) {
    /**
     * A null model leaves the view untouched and sets no tab listeners.
     */
    override fun bind(model: EvteTecDetail?) {
        bindDetail(model)
    }

    fun bindDetail(detail: EvteTecDetail?) {
        if (detail != null) {
            val recommendSchoolList = detail.recommendList
            val footprintSchoolList = detail.footPrintList
            // The school being shown is left out of the footprint list
            if (footprintSchoolList != null && !footprintSchoolList.isEmpty()) {
                // The iterator removes the entry from the list held by detail itself, so that list
                // must be mutable; the break means only the first entry with a matching evtetecId
                // is dropped.
                val temp = footprintSchoolList.iterator()
                while (temp.hasNext()) {
                    if (temp.next().evtetecId == detail.evtetecId) {
                        temp.remove()
                        break
                    }
                }
            }
            // Filtering runs before this, so the footprint rows never include the school being
            // viewed.
            addRecommendItems(recommendSchoolList)
            addFootprintItems(footprintSchoolList, detail.isHasMoreFootPrint)
            // Starts with the recommend tab selected and the footprint list hidden; llRecommend
            // keeps whatever visibility the layout gives it.
            view.llFootprint.visibility = View.GONE
            view.tabRecommendSchool.isSelected = true
            view.tabRecommendSchool.setOnClickListener { v ->
                StatLogger.logDefaultEvent("驾校详情-推荐驾校tab")
                // A tap on the tab that is already selected only logs the event and changes
                // nothing.
                if (!v.isSelected) {
                    v.isSelected = true
                    view.llRecommend.visibility = View.VISIBLE
                    view.tabFootprint.isSelected = false
                    view.llFootprint.visibility = View.GONE
                }
            }
            view.tabFootprint.setOnClickListener { v ->
                StatLogger.logDefaultEvent("驾校详情-看过的驾校tab")
                // Mirrors the recommend tab's listener, so the two listeners together keep exactly
                // one tab selected and one list visible.
                if (!v.isSelected) {
                    view.llFootprint.visibility = View.VISIBLE
                    v.isSelected = true
                    view.tabRecommendSchool.isSelected = false
                    view.llRecommend.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Rows go straight into llRecommend; a null or empty list adds a single no-data view instead.
     */
    private fun addRecommendItems(recommendSchoolList: List<SchoolListItemModel>?) {
        if (recommendSchoolList != null && !recommendSchoolList.isEmpty()) {
            val size = recommendSchoolList.size
            // For a list of 3, i runs 0, 1, 2, and only the row built at i == 2 loses its divider.
            for (i in 0..size - 1) {
                val rsModel = recommendSchoolList[i]
                val schoolListModel = SchoolListModel()
                schoolListModel.from = "JKBD_SCHOOL_RECOMMEND"
                // Level-1 labels and marketing activities are cleared on the shared item model
                // itself, so they are gone for any other code holding that object, not just this
                // row.
                if (CollectionUtils.isNotEmpty(rsModel.getLevel1Labels())) {
                    rsModel.getLevel1Labels().clear()
                }
                rsModel.isShowBottomActivity = false
                rsModel.marketingActivityCount = 0
                if (CollectionUtils.isNotEmpty(rsModel.getMarketingActivityList())) {
                    rsModel.getMarketingActivityList().clear()
                }
                schoolListModel.setSchoolListItemModel(rsModel)
                // Each row gets its own view and presenter; the view is inflated against
                // llRecommend but added to it only after binding.
                val schoolListItemView = SchoolListItemView.inflateFromParent(this.view.llRecommend)
                val schoolListPresenter = SchoolListPresenter(schoolListItemView, "驾校详情-推荐驾校")
                schoolListPresenter.bind(schoolListModel)
                this.view.llRecommend.addView(schoolListItemView)
                if (i == size - 1) {
                    schoolListItemView.divider.visibility = View.GONE
                }
            }
        } else {
            val noDataView = CommonNoDataView.inflateInGroup(view.llRecommend)
            view.llRecommend.addView(noDataView)
        }
    }

    /**
     * Builds footprint rows the same way as addRecommendItems, but into llFootprint and with its
     * own log label.
     */
    private fun addFootprintItems(footprintSchoolList: List<SchoolListItemModel>?, isHasMoreFootPrint: Boolean) {
        if (footprintSchoolList != null && !footprintSchoolList.isEmpty()) {
            val size = footprintSchoolList.size
            for (i in 0..size - 1) {
                val fsModel = footprintSchoolList[i]
                val schoolListModel = SchoolListModel()
                schoolListModel.from = "JKBD_SCHOOL_RECOMMEND"
                if (CollectionUtils.isNotEmpty(fsModel.getLevel1Labels())) {
                    fsModel.getLevel1Labels().clear()
                }
                fsModel.isShowBottomActivity = false
                fsModel.marketingActivityCount = 0
                if (CollectionUtils.isNotEmpty(fsModel.getMarketingActivityList())) {
                    fsModel.getMarketingActivityList().clear()
                }
                schoolListModel.setSchoolListItemModel(fsModel)
                val schoolListItemView = SchoolListItemView.inflateFromParent(this.view.llFootprint)
                val schoolListPresenter = SchoolListPresenter(schoolListItemView, "驾校详情-看过的驾校列表页")
                schoolListPresenter.bind(schoolListModel)
                this.view.llFootprint.addView(schoolListItemView)
                // The divider is hidden on the last school row even when the "more" entry follows
                // it.
                if (i == size - 1) {
                    schoolListItemView.divider.visibility = View.GONE
                }
            }
            // The "more" entry appears only when there is at least one footprint row and the flag
            // is set; with an empty list the no-data view shows and the flag is ignored.
            if (isHasMoreFootPrint) {
                val selectSignUpMoreView = SchoolDetailSelectSignUpMoreView.inflate(view.llFootprint)
                view.llFootprint.addView(selectSignUpMoreView)
                selectSignUpMoreView.tv.setText("查看更多")
                selectSignUpMoreView.setOnClickListener { v ->
                    StatLogger.logDefaultEvent("驾校详情-查看更多-看过的驾校列表页")
                    // Opens the full footprint list using the tab view's context.
                    FootprintSchoolActivity.launch(view.context)
                }
            }
        } else {
            val noDataView = CommonNoDataView.inflateInGroup(view.llFootprint)
            view.llFootprint.addView(noDataView)
        }
    }
}
