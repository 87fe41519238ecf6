/*
 * Shows a three-column grid of images for one evtetecId, filtered by an upload type chosen from a
 * header tab row. onInflated reads the arguments, binds the views and header presenter, seeds the
 * type list with an "all" entry, and then loads the remaining types on a background executor
 * before binding them to the header on the UI thread. Choosing a tab clears the adapter, stores
 * that type's code in uploadType and restarts paging, and fetchData passes uploadType with the
 * page number to getEvtetecImages. The first page's result toggles a separate no-data view in
 * place of the base empty view.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout

import app.booking.StatLogger
import app.school.adapter.PicRecyclerAdapter
import school.api.EvtetecApi
import ui.list.AsyncRecyclerFragment

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.business.school.activity.PicRecyclerViewActivity
import cn.callalin.android.mars.student.refactor.business.school.model.PicRecyclerViewModel
import cn.callalin.android.mars.student.refactor.business.school.model.UpLoadTypeModel
import cn.callalin.android.mars.student.refactor.business.school.presenter.PicRecyclerViewClassifyPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.PicRecyclerViewClassifyHeaderView
import cn.callalin.android.mars.student.ui.select.OnItemSelectListener
import cn.callalin.android.mars.student.ui.select.SelectItem
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel

import recycler.BaseRecyclerAdapter

import jiakaokeyi.app.good.R

class PicRecyclerViewFragment: AsyncRecyclerFragment<PicRecyclerViewModel>() {
    /**
     * Column count for the GridLayoutManager built in createLayoutManager.
     */
    val spanCount = 3
    /**
     * Returned by getStartPage; handlePageData compares page numbers with it to detect the first
     * page.
     */
    val firstPage = 1
    /**
     * Page size returned by getPageSize and passed to getEvtetecImages through the PageModel.
     */
    val LIMIT = 20

    companion object Factory {
        const val FIRST_TYPE = 1
        const val SECOND_TYPE = 2
        const val THIRD_TYPE = 3

        /**
         * Code given to the "all" entry that addAllUploadType puts at index 0.
         */
        const val CODE_ALL = 0
        const val CODE_DRIVING_SCHOOL = 1
        const val CODE_TEACHING = 2
        const val CODE_STUDENT = 3

        /**
         * A null bundle is accepted; onInflated then keeps the field defaults, such as evtetecId 0
         * and canReport false.
         */
        fun create(bundle: Bundle?): PicRecyclerViewFragment {
            val fragment: PicRecyclerViewFragment = PicRecyclerViewFragment()
            fragment.setArguments(bundle)

            return fragment
        }
    }

    /**
     * The default 1 only lasts when there are no arguments: Bundle.getInt returns 0 for a missing
     * key.
     */
    var targetInquiryType: Int = 1

    var canReport: Boolean = false
    var evtetecId: Long = 0
    var title: String? = null
    var uploadType: Int = 0


    /**
     * Its upLoadTypeList is set to uploadTypes and bound to the header presenter.
     */
    var viewModel = PicRecyclerViewModel()
    /**
     * Indices match header tab positions: index 0 is the "all" entry and later indices follow the
     * server's order. It is filled on the background executor before the UI post that reads it.
     */
    var uploadTypes = arrayListOf<UpLoadTypeModel>()
    /**
     * These lateinit fields are set in onInflated after the superclass call; reading them earlier
     * throws.
     */
    lateinit var headerPresenter: PicRecyclerViewClassifyPresenter
    lateinit var headerView: PicRecyclerViewClassifyHeaderView
    lateinit var llNoData: LinearLayout

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        val bundle = arguments

        if (bundle != null) {
            evtetecId = bundle.getLong(PicRecyclerViewActivity.EXTRA_ID)
            targetInquiryType = bundle.getInt(PicRecyclerViewActivity.EXTRA_ID_TYPE)
            canReport = bundle.getBoolean(PicRecyclerViewActivity.EXTRA_CAN_REPORT)
            title = bundle.getString(PicRecyclerViewActivity.EXTRA_TITLE)
        }

        super.onInflated(contentView, savedInstanceState)

        llNoData = findViewById(R.id.ll_no_data)
        headerView = findViewById(R.id.header_view)
        headerPresenter = PicRecyclerViewClassifyPresenter(headerView)

        // The "all" entry must be added before loadUploadTypes appends the server types, so that
        // it keeps index 0 and tab 0 maps to CODE_ALL.
        addAllUploadType()
        initRecyclerView()
        loadUploadTypes()

        StatLogger.logEvent("evtetec201605", "页面-图片列表")
    }

    // 每次打开界面，第一个选项默认都是全部
    private fun addAllUploadType() {
        val allModel = UpLoadTypeModel()
        allModel.setCode(CODE_ALL)
        allModel.setName("全部")
        uploadTypes.add(allModel)
    }

    private fun initRecyclerView() {
        val recyclerView = this.recyclerView
        recyclerView.setPullRefreshEnabled(false)

    }

    /**
     * GridLayoutManager is a subclass of LinearLayoutManager, so it satisfies this return type.
     */
    override fun createLayoutManager(): LinearLayoutManager {
        return GridLayoutManager(context, spanCount)
    }

    override fun createPageMode(): PageModel.PageMode = PageModel.PageMode.PAGE

    override fun createAdapter(): BaseRecyclerAdapter<PicRecyclerViewModel> {
        // canReport and title come from the arguments read in onInflated.
        return PicRecyclerAdapter(canReport, title)
    }

    // 更新上传类型
    private fun updateUploadType(selectItem: SelectItem, uploadTypes: List<UpLoadTypeModel>?) {
        // Only selection events act; for example, choosing tab 2 sets uploadType to the code of
        // the second server type. setNoMore(false) comes before restart so paging can continue
        // after an earlier filter ran out of pages.
        if (selectItem.isSelect && uploadTypes != null) {
            uploadType = uploadTypes.get(selectItem.position).getCode()
            recyclerView.setNoMore(false)
            restart()
        }
    }

    override fun createDataSource(): DataFetcher<PicRecyclerViewModel> {
        return object: DataFetcher<PicRecyclerViewModel>() {
            override fun fetchData(model: PageModel): MutableList<PicRecyclerViewModel>? {
                val api = EvtetecApi()
                var datas: ArrayList<PicRecyclerViewModel>? = null
                try {
                    // Page numbers start at firstPage (1), with LIMIT (20) items per page.
                    val list = api.getEvtetecImages(evtetecId, targetInquiryType, uploadType, model.getPage(), model.getPageSize())

                    datas = ArrayList<PicRecyclerViewModel>()
                    handlePageData(model, list)
                    datas.addAll(list)
                } catch (e: Exception) {
                    LogUtils.debug("默认替换", e.message)
                    // A failed request returns null, not an empty list.
                    datas = null
                }

                return datas
            }
        }
    }

    private fun handlePageData(model: PageModel, list: List<PicRecyclerViewModel>) {
        // Only the first page decides whether the no-data view shows, because an empty later page
        // just ends paging.
        if (model.getPage() == getStartPage()) {
            // The result is posted to the UI thread because updateEmptyView changes view
            // visibility.
            UiThreadUtils.post({ updateEmptyView(list) })
        }
    }

    private fun loadUploadTypes() {
        // On failure the error is only logged and the header is never bound, so no tabs appear.
        CallalinConfig.execute {
            try {
                val list = EvtetecApi().getUploadTypes(evtetecId, targetInquiryType)
                if (list != null) {
                    uploadTypes.addAll(list)
                }

                // The same list object is shared, not copied.
                viewModel.upLoadTypeList = uploadTypes

                UiThreadUtils.post {
                    headerPresenter.bind(viewModel)
                    headerPresenter.onItemSelectListener = object: OnItemSelectListener {
                        override fun onItemSelected(selectModel: SelectItem) {
                            onTypeSelected(selectModel)
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtils.info("默认替换", e.message)
            }
        }
    }

    //图片列表页-切换图片类型-头部tab
    private fun onTypeSelected(selectModel: SelectItem) {
        // The old filter's images are cleared before the restart, so they do not stay in the grid
        // while the new filter loads.
        adapter.clear()
        updateUploadType(selectModel, uploadTypes)

        // Positions above 3 log no event.
        when (selectModel.position) {
            0 -> StatLogger.logEvent("evtetec201605", "全部图片-图片列表页")
            1 -> StatLogger.logEvent("evtetec201605", "驾校上传-图片列表页")
            2 -> StatLogger.logEvent("evtetec201605", "教练上传-图片列表页")
            3 -> StatLogger.logEvent("evtetec201605", "学员上传-图片列表页")
        }
    }

    private fun updateEmptyView(list: List<PicRecyclerViewModel>?) {
        // An empty or null first page shows llNoData and hides the footer. A non-empty page only
        // reverses this when llNoData is currently visible.
        if (CollectionUtils.isEmpty(list)) {
            llNoData.setVisibility(View.VISIBLE)
            val footView = recyclerView.getFootView()
            footView.setVisibility(View.GONE)
        } else {
            if (llNoData.getVisibility() == View.VISIBLE) {
                llNoData.setVisibility(View.GONE)
                val footView = recyclerView.getFootView()
                footView.setVisibility(View.VISIBLE)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_pic_recycler_view
    }

    override fun showEmptyDataView() {
        // 由于有单独的no data视图，这里就不用了
    }

    override fun getStartPage(): Int {
        return firstPage
    }

    override fun getPageSize(): Int {
        return LIMIT
    }

    override fun getStatName(): String {
        return "图片列表"
    }

    override fun onPrepareLoading() {
    }

}
