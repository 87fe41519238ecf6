/*
 * Builds each page of the apply homepage list, either from the user's sign-up footprint or from a
 * school search. fetchData picks the branch from footprintMode. In search mode it builds a request
 * from the shared ApplyDataManager.selectModel and filterModel, passes the raw result to the
 * header presenter, then wraps each school item and inserts extra cards on pages 2 and 3. Any
 * failure is logged and the page comes back as null.
 */
package cn.callalin.android.mars.student.refactor.business.apply.http

import android.support.annotation.WorkerThread
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.mars.student.refactor.business.apply.ApplyDataManager
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListLabelModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListRecommendModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ApplyHeaderPresenter
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import app.booking.StatLogger

/**
 * The presenter is called for every search page, including a null result, before conversion
 * happens; footprint pages never reach it.
 */
class HomepageListFetcher(var homepageHeaderPresenter: ApplyHeaderPresenter) : DataFetcher<BaseListModel>() {

    /**
     * 是否加载足迹列表。
     */
    @Volatile
    var footprintMode: Boolean = false

    /**
     * Any exception is logged and becomes a null page, so a failed request never propagates to the
     * DataFetcher.
     */
    override fun fetchData(pageModel: PageModel): MutableList<BaseListModel>? {
        try {
            // The volatile flag is read once per fetch, so a fetch already running keeps its
            // branch even if another thread flips the flag meanwhile.
            if (footprintMode) {
                val list = loadFootprintList(pageModel.page)
                if (pageModel.page == 1) {
                    // 足迹列表头部
                    val footprintHeader = BaseListModel.createModel(BaseListModel.FOOTPRINT_HEADER)
                    // Index 0 puts the header ahead of the no-data item or the first footprint
                    // entry; pages after the first get no header.
                    list.add(0, footprintHeader)
                }
                return list
            } else {
                // selectModel is read here without a null check, so a missing selection throws and
                // ends in the catch below.
                val schoolListModel = ApplyHttpHelper.searchSchools(buildListRequest(pageModel, ApplyDataManager.selectModel))
                // The presenter sees the unconverted model, which may be null, before
                // convertSchoolItems runs.
                homepageHeaderPresenter.onPageLoaded(pageModel, schoolListModel)
                return convertSchoolItems(pageModel, schoolListModel)
            }
        } catch (e: Exception) {
            LogUtils.debugThrowable("Exception", e)
        }

        // Reached only after an exception, so callers get null rather than an empty list.
        return null
    }

    private fun buildListRequest(pageModel: PageModel, selectModel: SelectModel): ApplyHttpHelper.ListRequestModel {
        val listRequestModel = ApplyHttpHelper.ListRequestModel()
        listRequestModel.sortType = selectModel.favor.value
        // A missing course type falls back to "C1".
        listRequestModel.courseType = if (null == selectModel.type) "C1" else selectModel.type.value
        listRequestModel.page = pageModel.page
        // The page size of 10 is also assumed by the recommendListPosition arithmetic in
        // convertSchoolItems, so change both together.
        listRequestModel.limit = 10
        listRequestModel.name = ""
        listRequestModel.cityCode = selectModel.areaCode
        // 默认为 -1
        listRequestModel.marketActivityCode = -1

        // Without a filter model, only the base fields above are sent. Each filter field below is
        // set only when its source list is non-empty. Because the string getters keep only
        // selected items, a non-empty list with nothing selected still sends "[]".
        val filterModel = ApplyDataManager.filterModel
        if (null != filterModel) {
            // 标签
            if (CollectionUtils.isNotEmpty(filterModel.labelList)) {
                listRequestModel.labelCodes = filterModel.labelListString
            }
            // 优惠
            if (CollectionUtils.isNotEmpty(filterModel.marketTypeList)) {
                listRequestModel.marketActivityTypeList = filterModel.preferentialActivityString
            }
            // 课程
            if (CollectionUtils.isNotEmpty(filterModel.courseClassList)) {
                listRequestModel.courseClass = filterModel.courseListString
            }
            if (CollectionUtils.isNotEmpty(filterModel.countyList)) {
                listRequestModel.county = filterModel.countyListString
            }
            // This getter builds and caches TeachTypeModel objects from teachTypeList on first
            // call, so it can return a list even though the request field is built from strings.
            if (CollectionUtils.isNotEmpty(filterModel.getTeachTypeModelList())) {
                listRequestModel.courseTypeList = filterModel.teachTypeListString
            }
        }

        return listRequestModel
    }

    @WorkerThread
    private fun loadFootprintList(page: Int): MutableList<BaseListModel> {
        // The returned list is changed in place here and in fetchData, so it must be mutable.
        val list = ApplyApi().listSignUpSchools(page)
        // Only an empty first page gets the no-data item and the stat event; an empty later page
        // comes back as an empty list.
        if (page == 1 && CollectionUtils.isEmpty(list)) {
            val baseListModel = BaseListModel.createModel(BaseListModel.FOOTPRINT_NO_DATA)
            list.add(baseListModel)
            StatLogger.logEvent("evtetec201605", "页面-足迹无结果")
        }
        return list
    }

    @WorkerThread
    private fun convertSchoolItems(pageModel: PageModel, schoolModel: ListSchoolModel?): MutableList<BaseListModel>? {
        // A null search result gives null, the same as a failed request.
        return if (null == schoolModel) {
            null
        } else {
            val localList = mutableListOf<BaseListModel>()
            // The help and recommend cards are inserted only when the page has schools, after all
            // schools are added, so index 7 counts school entries.
            if (CollectionUtils.isNotEmpty(schoolModel.itemList)) {
                // 插入学校列表
                for (i in schoolModel.itemList.indices) {
                    // The cast requires every search item to be a SchoolListItemModel. Any other
                    // type throws, and fetchData then returns null.
                    val schoolListItemModel = schoolModel.itemList[i] as SchoolListItemModel
                    // Every item is stamped with the current sort choice, read again from the
                    // shared selectModel for each item.
                    schoolListItemModel.favor = ApplyDataManager.selectModel.favor
                    if (ApplyDataManager.selectModel.favor == SelectModel.Favor.RECOMMEND) {
                        // The position is 1-based across pages of 10: page 3, i = 0 gives 1 + 0 +
                        // 20 = 21.
                        schoolListItemModel.recommendListPosition = i + 1 + (pageModel.page - 1) * 10
                    }
                    localList.add(toSchoolListModel(schoolListItemModel))
                }
                // 插入帮你找驾校的卡片
                insertHelpFindSchool(pageModel, localList)
                // 插入推荐条件卡片
                insertRecommendCard(pageModel, localList)
            } else {
                // An empty page after the first gets no marker and returns an empty list.
                if (pageModel.page == 1) {
                    // 插入无数据的 Item
                    val noDataModel = BaseListModel.createModel(BaseListModel.NO_DATA)
                    localList.add(noDataModel)
                }
            }
            localList
        }
    }

    private fun toSchoolListModel(schoolListItemModel: SchoolListItemModel): SchoolListModel {
        val model = SchoolListModel()
        model.schoolListItemModel = schoolListItemModel
        model.selectModel = ApplyDataManager.selectModel
        model.isSignUpHomepage = true
        model.from = "JKBD_RECOMMEND"
        return model
    }

    private fun insertHelpFindSchool(pageModel: PageModel, localList: MutableList<BaseListModel>) {
        //插入帮你找驾校的卡片
        if (pageModel.page == 2) {
            // The card is shown only when InquiryStatusManager allows an inquiry; otherwise page 2
            // is unchanged.
            if (InquiryStatusManager.getInstance().canInquire()) {
                val helpFindSchool = BaseListModel.createModel(BaseListModel.HELP_FIND_SCHOOL)
                val index = 7
                // With a full page of 10 schools, the card becomes the 8th entry. With 7 or fewer,
                // it is appended, which for exactly 7 is the same index.
                if (localList.size > index) {
                    localList.add(index, helpFindSchool)
                } else {
                    localList.add(helpFindSchool)
                }
            }
        }
    }

    private fun insertRecommendCard(pageModel: PageModel, localList: MutableList<BaseListModel>) {
        //插入添加推荐条件的卡片
        if (pageModel.page == 3) {
            // Unlike the help card, this one has no extra condition beyond being page 3, and it
            // uses the same index 7 rule.
            val listRecommendModel = ListRecommendModel()
            listRecommendModel.listLabelModels = listLabelModels
            val index = 7
            if (localList.size > index) {
                localList.add(index, listRecommendModel)
            } else {
                localList.add(listRecommendModel)
            }
        }
    }

    /**
     * Each access builds a fresh list. The codes share numeric values with LabelModel's constants,
     * except that no code here is 0, 4 or 7.
     */
    private val listLabelModels: List<ListLabelModel>
        get() {
            val listLabelModels = mutableListOf<ListLabelModel>()
            listLabelModels.add(ListLabelModel().setCode(-1).setTitle("距离近的"))
            listLabelModels.add(ListLabelModel().setCode(1).setTitle("规模大的"))
            listLabelModels.add(ListLabelModel().setCode(2).setTitle("拿本快的"))
            listLabelModels.add(ListLabelModel().setCode(3).setTitle("有接送的"))
            listLabelModels.add(ListLabelModel().setCode(5).setTitle("有优惠的"))
            listLabelModels.add(ListLabelModel().setCode(6).setTitle("驾校对比"))
            return listLabelModels
        }
}
