/*
 * Shows a paged list of schools fetched with ApplyHttpHelper.searchSchools, filtered by one
 * recommendation strategy taken from the SearchRecommendModel argument. onCreate copies code and
 * isNear from that argument, and the adapter, request, stat and inquiry methods all branch on
 * those two fields, with isNear overriding code. Near mode uses a page size of 10 and skips
 * load-more, so it shows a single page. The sign-up button either opens a price dialog or starts
 * an inquiry. A location banner, shown only in near mode, opens a location search, and an OK
 * result from it reloads the list.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.mars.student.refactor.business.apply.activity.SearchRecommendActivity
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchRecommendModel
import cn.callalin.android.mars.student.refactor.business.apply.dialog.InquiryDialogFragment
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase

import com.alibaba.fastjson.JSON
import com.sina.weibo.sdk.utils.LogUtil

import app.booking.InquiryLauncher
import app.booking.StatLogger
import app.location.CityLocationManager
import app.rankfirst.BaseListAdapter
import app.ui.list.PagedListFragment
import apply.select.SelectModelUtils
import adapter.ItemAdapter

import jiakaokeyi.app.good.R

class SearchRecommendFragment : PagedListFragment<BaseListModel>() {

    private lateinit var signUpView: TextView
    private lateinit var locationLayout: RelativeLayout

    /**
     * Strategy label sent as labelCodes when not in near mode; 0, 1 and 2 pick named strategies
     * and any other value falls into the last branch of each when.
     */
    var code: Int = 0 // 推荐策略
    private var isNear: Boolean = false
    /**
     * Start page returned by getStartPage; it is fixed at 1.
     */
    val page = 1
    /**
     * Page size, also copied into each request's limit; onCreate lowers it to 10 in near mode.
     */
    var limit = 20
    /**
     * onActivityResult reacts only to a result carrying this code.
     */
    private val requestCode = 0x01

    companion object Factory {
        /**
         * Stores the model under extraKey, where onCreate and getStatName read it back.
         */
        fun newInstance(searchRecommendModel: SearchRecommendModel): SearchRecommendFragment {
            return SearchRecommendFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(SearchRecommendActivity.extraKey, searchRecommendModel)
                }
            }
        }

    }

    /**
     * The adapter's stat prefix depends on code and isNear, so those must already be set from the
     * arguments.
     */
    override fun createAdapter(): ItemAdapter<BaseListModel> {
        return createPageTitle()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a location is picked, the list is reloaded and the banner is hidden.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            restart()
            locationLayout.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, code stays 0 and isNear stays false. If arguments exist but hold
        // nothing under extraKey, the non-null cast throws.
        arguments?.let {
            val searchRecommendModel = it.getSerializable(SearchRecommendActivity.extraKey) as SearchRecommendModel
            code = searchRecommendModel.code
            isNear = searchRecommendModel.isNear
        }
        // Because onLoadingMore is suppressed in near mode, this caps the near list at 10 schools.
        if (isNear) {
            limit = 10
        }
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        refreshView.mode = PullToRefreshBase.Mode.DISABLED
        setupSignUpButton()
        setupLocationView()
    }

    private fun setupLocationView() {
        // The non-null cast needs the inflated view to contain rl_location, so this must run after
        // inflation, as onInflated does.
        locationLayout = view?.findViewById<View>(R.id.rl_location) as RelativeLayout

        if (isNear && isLocationChanged()) {
            locationLayout.visibility = View.VISIBLE
            locationLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    StatLogger.logEvent("evtetec201605", "定位-立即定位")
                    LocationSearchActivity.launchFromFragment(this@SearchRecommendFragment, requestCode)
                }
            })
        } else {
            locationLayout.visibility = View.GONE
        }
    }

    /**
     * True only when no location is selected and the device location is either missing or in a
     * different city from the manager's cityCode. For example, with no selection and matching city
     * codes it returns false; once any location is selected it always returns false.
     */
    private fun isLocationChanged(): Boolean {
        return CityLocationManager.getInstance().selectedLocation == null &&
                (CityLocationManager.getInstance().deviceLocation == null ||
                    CityLocationManager.getInstance().deviceLocation.cityCode != CityLocationManager.getInstance().cityCode)
    }

    private fun setupSignUpButton() {
        signUpView = view?.findViewById<View>(R.id.tv_sign_up) as TextView
        signUpView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sendSignUpStat()
                // The source is set before the check, so both the dialog path and the launcher
                // path run with the same strategy code.
                InquiryStatusManager.getInstance().currentSource = buildInquireCode()
                if (InquiryStatusManager.getInstance().canInquire()) {
                    showPriceDialog()
                } else if (activity != null) {
                    // The activity is checked for null first, so the !! cannot throw here.
                    InquiryLauncher().startInquiry(activity!!, buildInquireCode())
                }
            }
        })
    }

    private fun showPriceDialog() {
        val dialogFragment = InquiryDialogFragment.newInstance()
        dialogFragment.show(fragmentManager, "询价弹窗")
        dialogFragment.isCancelable = true
    }

    /**
     * Near mode wins over code, so code is ignored whenever isNear is true.
     */
    private fun sendSignUpStat() {
        var stat: String = ""
        if (isNear) {
            stat = "报名线索-距离近推荐驾校"
        } else {
            when (code) {
                0 -> stat = "报名线索-口碑好推荐驾校 "
                1 -> stat = "报名线索-规模大推荐驾校"
                2 -> stat = "报名线索-拿本快推荐驾校 "
                else -> stat = "报名线索-有接送推荐驾校 "
            }
        }
        StatLogger.logEvent("evtetec201605", stat)
    }

    /**
     * Example: not near with code 1 gives "inquire-gmd", and code 7 gives "inquire-yjs"; near mode
     * always gives "inquire-jlj".
     */
    private fun buildInquireCode() : String {
        var inquireCode: String = ""
        if (isNear) {
            inquireCode = "inquire-jlj"
        } else {
            when (code) {
                0 -> inquireCode = "inquire-kbh"
                1 -> inquireCode = "inquire-gmd"
                2 -> inquireCode = "inquire-nbk"
                else -> inquireCode = "inquire-yjs"
            }
        }
        return inquireCode
    }

    override fun createDataSource(): DataFetcher<BaseListModel> {
        return object : DataFetcher<BaseListModel>() {
            /**
             * Each result item is wrapped in a SchoolListModel flagged isSignUpHomepage. Any
             * exception is logged and swallowed, so the caller gets the items added so far, which
             * may be none, instead of an error.
             */
            override fun fetchData(pageModel: PageModel): MutableList<BaseListModel>? {
                val list = ArrayList<BaseListModel>()
                try {
                    val result = ApplyHttpHelper.searchSchools(buildListRequest(pageModel))
                    for (itemModel in result.itemList) {
                        val schoolListModel = SchoolListModel().apply {
                            this.schoolListItemModel = itemModel
                            this.isSignUpHomepage = true
                        }
                        list.add(schoolListModel)
                    }

                } catch (e: Exception) {
                    LogUtil.d("默认替换", e.message)
                }

                return list
            }
        }
    }

    override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun getStartPage(): Int {
        return page
    }

    override fun getPageSize(): Int {
        return limit
    }

    /**
     * Builds the adapter's stat description as a fixed prefix plus the strategy label, e.g. code 2
     * gives "驾校详情-拿本块".
     */
    protected fun createPageTitle(): BaseListAdapter {
        var statDesc: String = "驾校详情-"
        if (isNear) {
            statDesc += "距离近"
        } else {
            when (code) {
                0 -> statDesc += "口碑好"
                1 -> statDesc += "规模大"
                2 -> statDesc += "拿本块"
                else -> statDesc += "有接送"
            }
        }
        return BaseListAdapter(statDesc)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_search_recommend
    }

    /**
     * Near mode sends sortType NEAR and no labelCodes. Otherwise labelCodes is a JSON array
     * holding the code as a string, e.g. code 1 becomes ["1"].
     */
    private fun buildListRequest(pageModel: PageModel) : ApplyHttpHelper.ListRequestModel {
        val searchModel = SelectModelUtils.createRecommend(SelectModel.Subject.SCHOOL)
        val listRequest = ApplyHttpHelper.ListRequestModel()
        if (isNear) { //附近策略
            listRequest.sortType = SelectModel.Favor.NEAR.value
        } else {
            val list = ArrayList<String>()
            list.add(code.toString())
            listRequest.labelCodes = JSON.toJSONString(list)
        }
        // Falls back to "C1" when the recommended model has no course type.
        listRequest.courseType = searchModel.type?.value ?: "C1"
        // The page comes from the pager, but the limit comes from the field, so both follow the
        // near-mode size.
        listRequest.page = pageModel.page
        listRequest.limit = limit
        listRequest.name = ""
        listRequest.cityCode = searchModel.areaCode
        listRequest.marketActivityCode = -1
        return listRequest
    }

    /**
     * Near mode never requests a second page.
     */
    override fun onLoadingMore() {
        if (!isNear) { //避免附近词条的查询分页
            super.onLoadingMore()
        }
    }

    /**
     * Scrolls the list back to its first row with an animation.
     */
    fun scrollToTop2() {
        listView.smoothScrollToPosition(0)
    }

    /**
     * Returns the argument model's desc, or an empty string when there are no arguments or no
     * model under extraKey.
     */
    override fun getStatName(): String {
        var theme = ""
        arguments?.let {
            if (it.getSerializable(SearchRecommendActivity.extraKey) != null) {
                val searchRecommendModel = it.getSerializable(SearchRecommendActivity.extraKey) as SearchRecommendModel
                theme = searchRecommendModel.desc
            }
        }
        return theme
    }
}
