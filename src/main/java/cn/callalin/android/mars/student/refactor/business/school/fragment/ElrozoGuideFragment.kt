/*
 * Shows a driving-guide page as a paged list of ad-backed items under a header with a school
 * carousel, a ranking list and three shortcut entries. The title bar restyles itself as the header
 * scrolls. onInflated takes the city from the arguments or from the location manager, then builds
 * the header and binds the clicks. fetchData loads the city's recommended schools and posts
 * showPraiseSchool through UiThreadUtils. It then turns the loaded ads into list items.
 * handleScroll passes the header's top to updateTitleBar. That method acts only after onInflated
 * has set headerReady and showPraiseSchool has set hasPraiseSchools.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import app.booking.StatLogger
import app.location.CityLocationManager
import app.school.adapter.EvtetecPagerAdapter
import app.school.adapter.ElrozoGuideNewsAdapter
import app.ui.list.PagedListFragment

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.ScreenUtils
import cn.callalin.android.core.utils.UiThreadUtils
import navigation.UrlRouter
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.student.refactor.business.school.activity.ElroZoGuideActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkActivity
import cn.callalin.android.mars.student.refactor.business.school.model.ElrozoGuideModel
import cn.callalin.android.mars.student.refactor.business.school.model.PraiseSchoolModel
import cn.callalin.android.mars.student.refactor.business.school.view.HeaderElrozoGuideView
import cn.callalin.android.mars.student.refactor.business.school.view.ElrozoGuideRankItemView
import cn.callalin.android.core.webview.HTML5Activity
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel

import com.rd.animation.type.AnimationType

import jiakaokeyi.app.good.R

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.topPadding

import school.api.EvtetecApi

import adapter.ItemAdapter

/**
 * 驾考指南首页
 */
class ElrozoGuideFragment : PagedListFragment<ElrozoGuideModel>() {
    /**
     * Inflated against listView and added as the list header. Its top position drives the title
     * bar styling.
     */
    private lateinit var headerView: HeaderElrozoGuideView

    private lateinit var headerLayout: RelativeLayout
    private lateinit var topBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var divider: View
    /**
     * Set only once the title bar views are bound. updateTitleBar and handleScroll check it, so a
     * scroll callback before that point does nothing.
     */
    private var headerReady: Boolean = false
    /**
     * Set true only when the carousel list is non-empty. Until then, scrolling leaves the title
     * bar as it is.
     */
    private var hasPraiseSchools: Boolean = false
    /**
     * Holds 30dp in pixels. It is computed on the first qualifying updateTitleBar call; 0 means
     * not yet computed.
     */
    private var scrollThreshold: Float = 0.toFloat()

    /**
     * Passed to getRecommendTypes on each first-page load.
     */
    private var cityCode: String? = null
    private var cityName: String? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_elrozo_guide
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        // The arguments win only when they contain "cityCode". cityName is then read from the same
        // bundle, so it is null if that key is missing.
        if (arguments != null && arguments!!.containsKey("cityCode")) {
            cityCode = arguments!!.getString("cityCode")
            cityName = arguments!!.getString("cityName")
        } else {
            cityCode = CityLocationManager.getInstance().cityCode
            cityName = CityLocationManager.getInstance().cityName
        }

        // cityCode is resolved before the superclass call. The header inflation that uses listView
        // comes after it.
        super.onInflated(contentView, savedInstanceState)
        headerView = HeaderElrozoGuideView.inflate(listView)
        headerLayout = findViewById(R.id.rl_header) as RelativeLayout
        topBack = findViewById(R.id.top_back) as ImageView
        tvTitle = findViewById(R.id.tv_title) as TextView
        divider = findViewById(R.id.divider)

        // Set only after headerLayout, topBack, tvTitle and divider are assigned, because
        // updateTitleBar uses all of them.
        headerReady = true
        adjustHeaderPadding()

        headerView.friend.tv.text = "好友驾校"
        headerView.friend.iv.imageResource = R.drawable.xyd_ic_jkzn_hyjx

        headerView.recommend.tv.text = "智能推荐"
        headerView.recommend.iv.imageResource = R.drawable.xyd_ic_jkzn_zntj

        // Each shortcut logs its stat event even when no context is available to open the target.
        headerView.pk.setOnClickListener {
            val context = this@ElrozoGuideFragment.context
            if (context != null) {
                SchoolPkActivity.launch(context, null)
            }
            StatLogger.logDefaultEvent("驾考指南-驾校PK-找驾校")

        }

        headerView.friend.setOnClickListener {
            val context = this@ElrozoGuideFragment.context

            if (context != null) {
                val htmlExtra = HtmlExtra.Builder()
                        .setUrl("https://share-m.example/activity.example/jiakaobaodian-friend-evtetec/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-friend-evtetec&placeKey=jiakaobaodian-friend-evtetec")
                        .build()

                HTML5Activity.open(context, htmlExtra)
            }

            StatLogger.logDefaultEvent("驾考指南-好友驾校-找驾校")
        }
        headerView.recommend.setOnClickListener {
            val context = this@ElrozoGuideFragment.context

            if (context != null) {
                UrlRouter.openUrl(context, "https://share-m.example/activity.example/jiakaobaodian-intelligent/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-intelligent&placeKey=jiakaobaodian-intelligent")
            }

            StatLogger.logDefaultEvent("驾考指南-智能推荐-找驾校")
        }

        listView.addHeaderView(headerView)
        // Does nothing if the fragment is detached and activity is null.
        topBack.setOnClickListener { (activity ?: return@setOnClickListener).onBackPressed() }

        StatLogger.logDefaultEvent("页面-驾考指南页")
    }

    /**
     * 更新标题栏
     * 头部顶部位置不低于 -30dp 时，标题栏透明、返回图标和标题为白色，不显示分割线；
     * 否则标题栏为白色背景，显示分割线
     *
     * @param top 头部视图的顶部位置
     */
    private fun updateTitleBar(top: Int) {
        // While the threshold is still 0, a top of exactly 0 is ignored, so the threshold is first
        // computed once the header has moved. Example: top -50 with dip2px(30) = 90px gives -50 >=
        // -90, so the bar is transparent. Top -120 gives the white bar.
        if (hasPraiseSchools && headerReady &&
                (scrollThreshold != 0f || top.toFloat() != 0f)) {
            if (scrollThreshold == 0f) {
                scrollThreshold = DimensionUtils.dip2px(30f).toFloat()
            }
            if (java.lang.Float.compare(top.toFloat(), -scrollThreshold) >= 0) {
                topBack.setImageResource(R.drawable.core__title_bar_back_icon_baise)
                tvTitle.setTextColor(Color.parseColor("#ffffff"))
                // The host is cast to ElroZoGuideActivity. The status bar and background change
                // only while the fragment is attached, but the icon, title and divider always
                // update.
                if (activity != null) {
                    (activity as ElroZoGuideActivity).setLightStatusBar(false)
                    headerLayout.setBackgroundColor(0)
                }
                divider.setVisibility(View.GONE)

            } else {
                topBack.setImageResource(R.drawable.core__title_bar_back_icon)
                tvTitle.setTextColor(Color.parseColor("#333333"))
                if (activity != null) {
                    (activity as ElroZoGuideActivity).setLightStatusBar(true)
                    headerLayout.setBackgroundColor(Color.WHITE)
                }
                divider.setVisibility(View.VISIBLE)
            }
        }

    }

    /**
     * 调整状态栏高度
     */
    private fun adjustHeaderPadding() {
        // Only on API 19 and above are headerLayout and llHeader both given the status bar height
        // through topPadding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The same status bar height pads both the fixed title bar and the header's top
            // section, so both sit below the status bar.
            val statusBarHeight = ScreenUtils.getStatusBarHeight()
            headerLayout.topPadding = statusBarHeight
            val llHeader = headerView.llHeader
            llHeader.topPadding = statusBarHeight
        }
    }

    /**
     * 有官方驾校时展示的内容，包括驾校列表和驾校排行
     *
     * @param praiseSchoolModel 有包括驾校列表和驾校排行
     */
    private fun showPraiseSchool(praiseSchoolModel: PraiseSchoolModel?) {
        // A null model leaves the header exactly as it was.
        if (praiseSchoolModel == null) {
            return
        }
        // Stops when detached, because the empty-list branch needs the activity for the cast and
        // for its resources.
        val activity = activity ?: return
        val evteTecBeanList = praiseSchoolModel.evtetecList
        if (evteTecBeanList != null && !evteTecBeanList.isEmpty()) {
            hasPraiseSchools = true
            headerView.viewPager.visibility = View.VISIBLE

            val adapter = EvtetecPagerAdapter(evteTecBeanList)
            headerView.viewPager.adapter = adapter

            // The indicator is bound to the pager, and its dot count is set explicitly to the list
            // size.
            headerView.pageIndicatorView.setViewPager(headerView.viewPager) //绑定viewpager
            headerView.pageIndicatorView.count = evteTecBeanList.size //设置小点个数
            headerView.pageIndicatorView.selectedColor = 0xFF00A0F4.toInt()//选中小点颜色
            headerView.pageIndicatorView.unselectedColor = 0xFFCCCCCC.toInt()//未选中小点颜色
            headerView.pageIndicatorView.selection = 0//选择第一个
            headerView.pageIndicatorView.setAnimationType(AnimationType.WORM)//小点移动样式
            headerView.pageIndicatorView.radius = 2//小点半径
            headerView.pageIndicatorView.padding = 4//设置小点之间间隔
        } else {
            // With no carousel, the title bar is fixed in its white style. The rank section is
            // also pushed below the overlaid title bar.
            headerView.viewPager.visibility = View.GONE
            headerView.pageIndicatorView.visibility = View.GONE

            //没有驾校列表时，标题栏固定为白色背景并显示分割线
            topBack.setImageResource(R.drawable.core__title_bar_back_icon)
            tvTitle.setTextColor(Color.parseColor("#333333"))
            (activity as ElroZoGuideActivity).setLightStatusBar(true)
            headerLayout.setBackgroundColor(Color.WHITE)
            divider.visibility = View.VISIBLE

            headerView.llHeader.visibility = View.GONE
            val params = headerView.rank.layoutParams as ViewGroup.MarginLayoutParams
            val statusBarHeight = ScreenUtils.getStatusBarHeight()
            // The margin is 26dp plus the status bar plus the title bar height. Example: 78px +
            // 72px + 144px = 294px.
            params.topMargin = DimensionUtils.dip2px(26f) + statusBarHeight + activity.resources.getDimension(R.dimen.core__title_bar_height).toInt()
            headerView.rank.layoutParams = params
        }

        val rankInfoList = praiseSchoolModel.itemList
        if (rankInfoList != null && !rankInfoList.isEmpty()) {
            // Old rows are cleared first, because this runs on every first-page fetch and would
            // otherwise duplicate them.
            headerView.llRank.removeAllViews()
            for (entity in rankInfoList) {
                val rankItemView = ElrozoGuideRankItemView.inflate(headerView.llRank)
                headerView.llRank.addView(rankItemView)

                rankItemView.tvTitle.text = entity.name
                rankItemView.tvDesc.text = entity.desc
                rankItemView.iv.loadImage(entity.imageUrl, -1)
                // Each row routes to its entity's url and logs an event that includes the entity
                // name.
                rankItemView.setOnClickListener {
                    UrlRouter.navigate(entity.url)
                    StatLogger.logDefaultEvent("驾考指南-" + entity.name + "-官方榜单")
                }
            }
        } else {
            // Hides both the row container and the rank title view.
            headerView.llRank.visibility = View.GONE
            headerView.findViewById<TextView>(R.id.rank).visibility = View.GONE
        }
    }

    override fun handleScroll(firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        super.handleScroll(firstVisibleItem, visibleItemCount, totalItemCount)
        if (headerReady) {
            // Re-evaluated on every scroll callback, using the header's current top.
            updateTitleBar(headerView.top)
        }
    }

    override fun createPageMode(): PageModel.PageMode = PageModel.PageMode.PAGE

    override fun createAdapter(): ItemAdapter<ElrozoGuideModel> {
        return ElrozoGuideNewsAdapter()
    }

    override fun createDataSource(): DataFetcher<ElrozoGuideModel> {
        return object : DataFetcher<ElrozoGuideModel>() {
            override fun fetchData(pageModel: PageModel): List<ElrozoGuideModel>? {
                try {
                    // Only the first page loads anything. Any later page returns null.
                    if (pageModel.page > startPage) {
                        return null
                    }

                    //每次刷新头部的数据
                    val bestSchools = EvtetecApi().getRecommendTypes(cityCode)

                    // Posted through UiThreadUtils because showPraiseSchool changes header views.
                    UiThreadUtils.post {
                        showPraiseSchool(bestSchools)
                    }

                    // Each ad item handler in the result becomes one list item that carries only
                    // that handler. A null result yields an empty list.
                    val adResult = AdManager.getInstance().loadAdResult(AdOptions.AdOptionsBuilder(355).build())
                    val datalist = ArrayList<ElrozoGuideModel>()
                    if (adResult != null) {
                        for (adItemHandler in adResult.adItemHandlers) {
                            val newsModel = ElrozoGuideModel()
                            newsModel.adItemHandler = adItemHandler
                            datalist.add(newsModel)
                        }
                    }
                    // The news label is shown when at least one ad item exists. This code never
                    // hides it again.
                    if (CollectionUtils.isNotEmpty(datalist)) {
                        UiThreadUtils.post { headerView.tvNews.visibility = View.VISIBLE }
                    }

                    return datalist
                } catch (e: Exception) {
                    // On any exception the error is logged and null is returned. If the failure
                    // comes before the post, the header is not updated.
                    LogUtils.e("默认替换", e.message)
                }

                return null
            }
        }
    }

    /**
     * Empty data and load failure both just hide the loading view, with no other placeholder.
     */
    override fun showEmptyDataView() {
        loadingView.visibility = View.GONE
    }

    override fun onDataLoadFailed(pageModel: PageModel?) {
        loadingView.visibility = View.GONE
    }

    override fun onPrepareLoading() {
        super.onPrepareLoading()
        // The loading view is hidden right after the superclass prepares loading, so it never
        // stays visible.
        loadingView.visibility = View.GONE
    }
}
