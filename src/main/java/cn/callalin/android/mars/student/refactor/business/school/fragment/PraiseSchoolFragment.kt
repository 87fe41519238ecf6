/*
 * Builds the school praise home page. It shows a list of recommendation groups under a header that
 * holds two entry buttons, a title naming the city and a carousel of schools. The city is resolved
 * in onInflated, and the header starts hidden. fetchData loads one PraiseSchoolModel, stores it in
 * praiseSchoolModel and returns its itemList as the rows. initViewPager then posts to the UI
 * thread, reveals the header and fills the carousel from that same stored field, so the list and
 * the header share it.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import adapter.ItemAdapter
import android.os.Bundle
import android.support.annotation.WorkerThread
import android.view.View
import school.api.EvtetecApi
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkActivity
import cn.callalin.android.mars.student.refactor.business.school.model.PraiseSchoolModel
import cn.callalin.android.mars.student.refactor.business.school.view.PraiseSchoolHeaderView
import cn.callalin.android.core.webview.HTML5Activity
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase
import com.rd.animation.type.AnimationType
import ui.list.AsyncListFragment
import app.location.CityLocationManager as LocationManager
import app.school.adapter.EvtetecPagerAdapter
import app.school.adapter.PraiseSchoolMoreAdapter
import app.booking.StatLogger

/**
 * 推荐驾校首页
 */
class PraiseSchoolFragment : AsyncListFragment<PraiseSchoolModel.ItemListModel>() {
    private var cityCode: String? = null
    private var cityName: String? = null

    /**
     * Set in onInflated. initViewPager's posted block reads it, so onInflated must run before any
     * fetch.
     */
    private lateinit var headerView: PraiseSchoolHeaderView
    /**
     * Written by fetchData on the fetcher's thread and read later in the posted UI block. If
     * another fetch replaces it before the block runs, the block shows the newer model.
     */
    private var praiseSchoolModel: PraiseSchoolModel? = null

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        val bundle = arguments
        if (bundle != null && bundle.containsKey("cityCode")) {
            cityCode = bundle.getString("cityCode")
            cityName = bundle.getString("cityName")
        } else {
            cityCode = LocationManager.getInstance().cityCode
            cityName = LocationManager.getInstance().cityName
        }


        refreshView.mode = PullToRefreshBase.Mode.DISABLED


        // 显示标题提示
        headerView = PraiseSchoolHeaderView.inflate(listView)
        listView.addHeaderView(headerView)


        // Both listeners are singleton objects with no reference to this fragment, so they start
        // screens with the app context.
        headerView.item1.setOnClickListener(SchoolPkClickListener)
        headerView.item2.setOnClickListener(FriendSchoolClickListener)
        // The header stays hidden until initViewPager's block runs with a non-null model. If the
        // request throws or returns null, it stays hidden.
        headerView.visibility = View.GONE
        StatLogger.logDefaultEvent("页面-口碑驾校")

        // 标题中去掉城市名末尾的“市”
        var cityName = this.cityName ?: ""
        // For example, "北京市" becomes "北京". A null cityName is left out of the title.
        if (cityName != null && cityName.length > 0 && cityName.endsWith("市")) {
            cityName = cityName.substring(0, cityName.length - 1)
        }
        headerView.tvTitle.text = "发现" + cityName + "的口碑驾校"
    }

    override fun createDataSource(): DataFetcher<PraiseSchoolModel.ItemListModel> {
        return object : DataFetcher<PraiseSchoolModel.ItemListModel>() {


            override fun fetchData(model: PageModel?): List<PraiseSchoolModel.ItemListModel>? {

                try {
                    // If this call throws, initViewPager is skipped and praiseSchoolModel keeps
                    // its earlier value.
                    praiseSchoolModel = EvtetecApi().getRecommendTypes(cityCode)
                    initViewPager()
                    // A null model yields null rows, the same result the base fetcher gets on
                    // failure.
                    return praiseSchoolModel?.itemList

                } catch (e: Exception) {
                    LogUtils.e("默认替换", e.message)
                }

                return null
            }


        }
    }

    @WorkerThread
    private fun initViewPager() {
        // Views may only be changed on the UI thread, so the whole update is posted. Because the
        // field is read inside the post, the block uses whatever model is stored when it runs.
        UiThreadUtils.post {
            praiseSchoolModel?.let {
                headerView.visibility = View.VISIBLE
                // 驾校列表
                val evtetecList = it.evtetecList
                // A null or empty school list hides the carousel and its indicator, while the rest
                // of the header stays visible.
                if (evtetecList == null || evtetecList.isEmpty()) {
                    headerView.viewPager.visibility = View.GONE
                    headerView.pageIndicatorView.visibility = View.GONE
                } else {
                    headerView.viewPager.visibility = View.VISIBLE
                    headerView.pageIndicatorView.visibility = View.VISIBLE
                    val evtetecPagerAdapter = EvtetecPagerAdapter(evtetecList)
                    headerView.viewPager.adapter = evtetecPagerAdapter
                    headerView.pageIndicatorView.setViewPager(headerView.viewPager)
                    // One dot per school, so three schools give three dots. Selection 0 then marks
                    // the first page.
                    headerView.pageIndicatorView.count = evtetecList.size
                    // In Kotlin, a hex literal above Int.MAX_VALUE is a Long. toInt keeps the same
                    // 32 bits, which form the ARGB int the color setter takes.
                    headerView.pageIndicatorView.selectedColor = 0xff00a0f4.toInt()
                    headerView.pageIndicatorView.unselectedColor = 0xffcccccc.toInt()
                    headerView.pageIndicatorView.selection = 0
                    headerView.pageIndicatorView.setAnimationType(AnimationType.WORM)
                    headerView.pageIndicatorView.radius = 2
                    headerView.pageIndicatorView.padding = 4
                }


            }

        }
    }

    override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }


    override fun createAdapter(): ItemAdapter<PraiseSchoolModel.ItemListModel> {
        return PraiseSchoolMoreAdapter()
    }

    /**
     * Pk 点击
     */
    private object SchoolPkClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // The context comes from CallalinConfig because this object holds no fragment or
            // activity reference.
            SchoolPkActivity.launch(CallalinConfig.getContext())
            StatLogger.logDefaultEvent("驾校对比-驾校PK-口碑驾校页")
        }
    }

    /**
     * 好友驾校
     */
    private object FriendSchoolClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            StatLogger.logDefaultEvent("看好友驾校-好友驾校-口碑驾校页")
            // After logging the event, opens a fixed share page in the in-app HTML5 screen.
            val extraData = HtmlExtra.Builder()
                    .setUrl("https://share.example/activity.example/jiakaobaodian-friend-evtetec/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-friend-evtetec&placeKey=jiakaobaodian-friend-evtetec")
                    .build()
            HTML5Activity.open(CallalinConfig.getContext(), extraData)

        }
    }
}
