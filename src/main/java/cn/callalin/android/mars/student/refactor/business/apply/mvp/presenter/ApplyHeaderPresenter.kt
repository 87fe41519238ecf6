/*
 * Builds the header of the apply screen and feeds it data as the list below it pages in. bind
 * inflates each header section into the header view in a fixed order, hides most of them until
 * data arrives, and creates a child presenter for each. onPageLoaded is called per loaded page and
 * drives the rest. Page 1 binds the school list once and starts LoadDataTask on a background
 * executor. Page 2 fetches a recommended school, and page 3 shows it. LoadDataTask fetches market
 * activity, filters, coupon info and the top message off the main thread, then ApplyDataUpdater
 * hands them to the child presenters on the UI thread. bind must run before any other public
 * method, because they use its lateinit presenters.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.annotation.WorkerThread
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ad.item.AdItemModel
import app.ad.item.AdRankOptions
import app.ad.item.ItemHandler
import app.api.ApiManager
import app.booking.StatLogger
import app.location.CityLocationManager
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.student.refactor.business.apply.ApplyDataManager
import cn.callalin.android.mars.student.refactor.business.apply.fragment.ApplyFragment
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyApi
import cn.callalin.android.mars.student.refactor.business.apply.model.ApplyTopMessageModel
import cn.callalin.android.mars.student.refactor.business.apply.model.CommercializationSchoolModel
import cn.callalin.android.mars.student.refactor.business.apply.model.CouponRedDotModel
import cn.callalin.android.mars.student.refactor.business.apply.model.FilterModel
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.MarketActivityModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyHeaderView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyHotSearchView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyMoreFilterView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyNewUserViewPagerView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyOtherActivityView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyRecommendView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyTopMessageView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FragmentApplyView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.RecommendActivityView
import cn.callalin.android.mars.student.refactor.business.apply.view.ApplyAdView
import cn.callalin.android.mars.student.refactor.common.utils.AppPreferences
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdLoadCallback
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.alibaba.fastjson.JSON
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import jiakaokeyi.app.good.R
import navigation.UrlRouter
import org.jetbrains.anko.backgroundDrawable
import com.bumptech.glide.request.target.Target as GlideRequestTarget

/**
 * The view passed to BasePresenter is the container that every section is appended to. fragment is
 * used for isAdded and context checks and as Glide's lifecycle owner. applyView holds the
 * commercialization school view and the float ad. moreFilterView is given to
 * ApplyMoreFilterPresenter but is never added to the header.
 */
class ApplyHeaderPresenter(
        view: ApplyHeaderView,
        val fragment: ApplyFragment,
        private val applyView: FragmentApplyView,
        private val moreFilterView: ApplyMoreFilterView
): BasePresenter<ApplyHeaderView, BaseModel>(view) {

    /**
     * All lateinit members are set in bind; reading any of them before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recommendPresenter: ApplyRecommendPresenter
    private lateinit var recommendActivityPresenter: RecommendActivityPresenter
    private lateinit var newUserViewPager: ApplyNewUserViewPagerView
    private lateinit var topMessagePresenter: ApplyTopMessagePresenter
    private lateinit var moreFilterPresenter: ApplyMoreFilterPresenter
    private lateinit var newUserViewPagerPresenter: ApplyNewUserViewPagerPresenter
    lateinit var hotSearchPresenter: HotSearchPresenter

    /**
     * Stays true until page 1 has been handled, so bindSchoolList does its work only once.
     */
    var firstLoad = true
    /**
     * True until page 3 has decided about the commercialization school. It becomes false either
     * when the float ad is already visible or when a model has arrived.
     */
    private var commercializationPending = true
    /**
     * Written by the background request in requestSchoolList; it stays null until that request
     * finishes, and also if the request fails.
     */
    private var commercializationSchoolModel: CommercializationSchoolModel? = null
    /**
     * True while the recommended-school request has not been started; the first page 2 clears it,
     * so the request runs at most once.
     */
    private var dataRequested = true

    /**
     * The model argument is ignored. Each init call appends with addView, so the call order is the
     * top-to-bottom order of the sections. moreFilterPresenter comes last and adds nothing to the
     * header.
     */
    override fun bind(model: BaseModel?) {
        initHotSearchView()
        initTopAdView()
        initRankGridAd()
        initTopMessageView()
        initRecommendActivityView()
        initRecommendView()
        initBottomAdView()
        initOtherActivityAd()
        initNewUserViewPager()
        initMidAdView()
        moreFilterPresenter = ApplyMoreFilterPresenter(moreFilterView, fragment)
    }

    private fun initTopMessageView() {
        // Starts hidden; ApplyDataUpdater later passes it the message list through
        // topMessagePresenter.
        val marqueeView = ApplyTopMessageView.inflate(view)
        view.addView(marqueeView)
        marqueeView.visibility = View.GONE
        topMessagePresenter = ApplyTopMessagePresenter(marqueeView)
    }

    private fun initHotSearchView() {
        // Hidden until bindSchoolList passes the first page's school list to hotSearchPresenter.
        val hotSearchView = ApplyHotSearchView.inflateFromParent(view)
        view.addView(hotSearchView)
        hotSearchView.visibility = View.GONE
        hotSearchPresenter = HotSearchPresenter(hotSearchView)
    }

    private fun initRecommendActivityView() {
        // Hidden; updateMarketActivity decides what this section receives.
        val recommendActivityView = RecommendActivityView.inflateFromParent(view)
        view.addView(recommendActivityView)
        recommendActivityView.visibility = View.GONE
        recommendActivityPresenter = RecommendActivityPresenter(recommendActivityView)
    }

    private fun initRecommendView() {
        // Unlike its neighbours, this section is not hidden here; recommendPresenter loads into it
        // on page 1.
        val recommendView = ApplyRecommendView.inflate(view)
        view.addView(recommendView)
        recommendPresenter = ApplyRecommendPresenter(recommendView)
    }

    private fun initOtherActivityAd() {
        // The view has two image slots, so it becomes visible only when at least two ad handlers
        // arrive; with fewer it stays GONE. The isAdded check skips a result that lands after the
        // fragment was detached.
        val otherActivityView = ApplyOtherActivityView.inflate(view)
        view.addView(otherActivityView)
        otherActivityView.visibility = View.GONE
        AdManager.getInstance().loadAd(AdOptions.AdOptionsBuilder(OTHER_ACTIVITY_AD_ID).build(), object : AdLoadCallback {
            override fun onAdLoaded(adItemHandlers: List<AdItemHandler>?) {
                if (fragment.isAdded && adItemHandlers != null && adItemHandlers.size >= 2) {
                    otherActivityView.visibility = View.VISIBLE
                    loadAdImage(otherActivityView.iv1, adItemHandlers[0])
                    loadAdImage(otherActivityView.iv2, adItemHandlers[1])
                }
            }

            // Errors are only logged; the section simply stays hidden.
            override fun onReceiveError(throwable: Throwable?) {
                if (throwable != null) {
                    LogUtils.error("默认替换", throwable.message)
                }
            }
        })
    }

    /**
     * The click listener is attached even when the handler has no first image, so the slot still
     * opens the ad's clickUrl.
     */
    private fun loadAdImage(imageView: CallalinImageView, adItemHandler: AdItemHandler) {
        val mainImage = adItemHandler.firstImage
        if (mainImage != null) {
            imageView.showNetworkImage(mainImage.image, -1)
        }
        imageView.setOnClickListener(AdClickListener(adItemHandler))
    }

    private fun initTopAdView() {
        // ApplyAdView is given the ad id and handles its own loading; this presenter only places
        // it.
        val adView1 = ApplyAdView.inflateFromContext(view.context, TOP_AD_ID)
        view.addView(adView1)
    }

    private fun initBottomAdView() {
        // The background colour is set before the view is added to the header.
        val bottomAd = ApplyAdView.inflateFromContext(view.context, BOTTOM_AD_ID)
        bottomAd.setBackgroundColor(-722953)
        view.addView(bottomAd)
    }

    private fun initMidAdView() {
        val midAd = ApplyAdView.inflateFromContext(view.context, MID_AD_ID)
        view.addView(midAd)
    }

    private fun initRankGridAd() {
        // The grid AdView sits inside a white LinearLayout so that a background image taken from
        // the ad data can be applied to the wrapper. The grid shows the ten local items from
        // buildRankItems, and the filter hook below runs when ad data arrives. A 10dp white spacer
        // follows the grid.
        val rankLayout = LinearLayout(view.context)
        rankLayout.setBackgroundColor(Color.WHITE)
        val rankAdView = AdView.newInstance(view.context)
        val optionsBuilder = AdOptions.AdOptionsBuilder(RANK_AD_ID)
        optionsBuilder.setHeight(400)

        val rankOptions = AdRankOptions()
        rankOptions.setItems(buildRankItems())
        rankOptions.styleRes = R.style.apply_rank_style
        rankOptions.setFilter(object : AdRankOptions.AdRankFilter {
            // Example: with 10 local items and 3 handlers, the background is loaded, the first 3
            // titles are coloured, and all 10 items are returned. With 9 items the result is null,
            // whatever the handlers are.
            override fun filter(itemModels: MutableList<AdItemModel>?, adItemHandlers: MutableList<AdItemHandler>?): MutableList<AdItemModel>? {
                if (itemModels != null) {
                    if (itemModels.isNotEmpty() && adItemHandlers != null && adItemHandlers.isNotEmpty()) {
                        loadBackgroundImage(adItemHandlers, rankLayout)
                        applyRankTitles(itemModels, adItemHandlers)
                    }
                    // Only the first 10 items are shown; with fewer, nothing is returned
                    return if (itemModels.size >= 10) itemModels.subList(0, 10) else null
                }
                return null
            }
        })
        optionsBuilder.setStyle(AdOptions.Style.GRID).setUIConfig(rankOptions)
        // AdLoadListener makes rankAdView visible once the grid has loaded.
        AdManager.getInstance().showGridAd(rankAdView, optionsBuilder.build(), AdLoadListener(rankAdView))
        rankLayout.addView(rankAdView)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.addView(rankLayout, params)

        val splitView = View(view.context)
        splitView.setBackgroundColor(Color.WHITE)
        view.addView(splitView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dip2px(10f)))
    }

    /**
     * Pairs handler i with item i; handlers beyond the item count are ignored. The title is
     * wrapped in an HTML font tag coloured by titleColor from the handler's extra JSON. For
     * example, titleColor "#ff0000" and title "A" give <font color="#ff0000">A</font>. An
     * exception stops the loop, leaving later titles unchanged, and is only logged.
     */
    private fun applyRankTitles(itemModels: MutableList<AdItemModel>, adItemHandlers: MutableList<AdItemHandler>) {
        try {
            for (i in adItemHandlers.indices) {
                val adItemHandler = adItemHandlers[i]
                if (i < itemModels.size) {
                    val itemModel = itemModels[i]
                    val extraStr = JSON.parseObject(adItemHandler.extra)
                    if (extraStr != null) {
                        itemModel.title = "<font color=\"" + extraStr.getString("titleColor") + "\">" + itemModel.title + "</font>"
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.error("默认替换", e.message)
        }

    }

    /**
     * Reads backgroundImage only from the first handler's originalAd.extra. submit starts the
     * Glide load tied to the fragment, and BackgroundImageListener applies the result. A parse
     * failure or a missing JSON object ends in the catch block and is only logged.
     */
    private fun loadBackgroundImage(adItemHandlers: MutableList<AdItemHandler>, rankLayout: ViewGroup) {
        try {
            val extraStr = adItemHandlers[0].originalAd.extra
            val json = JSON.parseObject(extraStr)
            val backgroundImage = json.getString("backgroundImage")
            com.bumptech.glide.Glide.with(fragment).asDrawable()
                    .load(backgroundImage)
                    .listener(BackgroundImageListener(rankLayout))
                    .submit()
        } catch (e: Exception) {
            LogUtils.error("默认替换", e.message)
        }

    }

    /**
     * The list holds exactly ten entries, which matters because the rank filter returns null for
     * fewer than ten items.
     */
    private fun buildRankItems(): List<AdItemModel> {
        val models = ArrayList<AdItemModel>()
        models.add(createRankItem("驾校排行", R.drawable.jk_ic_baoming_ad_1, SCHOOL_LIST_URL))
        models.add(createRankItem("教练排行", R.drawable.jk_ic_baoming_ad_2, COACH_LIST_URL))
        models.add(createRankItem("陪练服务", R.drawable.jk_ic_baoming_ad_3, TALDATOR_LIST_URL))
        models.add(createRankItem("班型选择", R.drawable.jk_ic_baoming_ad_4, CLASS_SELECTION_URL))
        models.add(createRankItem("学车流程", R.drawable.jk_ic_baoming_ad_5, "https://share.example/activity/app-xcwd/?shareProduct=app&shareKey=app-xcwd&placeKey=app-xcwd"))
        models.add(createRankItem("免费试学", R.drawable.jk_ic_baoming_ad_6, "https://share.example/activity/app-jqxcj/?shareProduct=app&shareKey=app-jqxcj&placeKey=app-jqxcj&activityType=2"))
        models.add(createRankItem("学车立减", R.drawable.jk_ic_baoming_ad_7, "https://share.example/activity/app-jqxcj/?shareProduct=app&shareKey=app-jqxcj&placeKey=app-jqxcj&activityType=1"))
        models.add(createRankItem("幸运抽奖", R.drawable.jk_ic_baoming_ad_8, "https://share.example/activity/app-activity-lottery/?shareProduct=app&shareKey=app-activity-lottery&placeKey=app-activity-lottery"))
        models.add(createRankItem("驾考指南", R.drawable.jk_ic_baoming_ad_9, RECOMMEND_RANK_URL))
        models.add(createRankItem("驾考锦鲤", R.drawable.jk_ic_baoming_ad_10, "https://share.example/activity/app-cryprinus-hd/?shareProduct=app&shareKey=app-cryprinus-hd&placeKey=app-cryprinus-hd"))
        return models
    }

    /**
     * Each entry draws a local drawable through RankImageBinder and opens its url through
     * RankItemClickListener; no extra data is attached.
     */
    private fun createRankItem(title: String, drawableId: Int, url: String): AdItemModel {
        val item = AdItemModel()
        item.title = title
        item.itemHandler = RankImageBinder(title, drawableId, url)
        item.extraData = null
        item.onClickListener = RankItemClickListener(title, drawableId, url)
        return item
    }

    private fun initNewUserViewPager() {
        // Hidden; updateMarketActivity binds it with either the model or null.
        newUserViewPager = ApplyNewUserViewPagerView.inflateFromParent(view)
        view.addView(newUserViewPager)
        newUserViewPagerPresenter = ApplyNewUserViewPagerPresenter(newUserViewPager)
        newUserViewPager.visibility = View.GONE
    }

    /**
     * At most one of the two sections gets the model. A non-empty recommendList sends it to the
     * recommend-activity section and null to the pager. Otherwise the pager gets it and the
     * recommend-activity section gets null. A null model sends null to both.
     */
    private fun updateMarketActivity(marketActivityModel: MarketActivityModel?) {
        if (marketActivityModel != null) {
            if (CollectionUtils.isNotEmpty(marketActivityModel.recommendList)) {
                recommendActivityPresenter.showRecommendations(marketActivityModel)
                newUserViewPagerPresenter.bind(null)
            } else {
                recommendActivityPresenter.showRecommendations(null)
                newUserViewPagerPresenter.bind(marketActivityModel)
            }
        } else {
            recommendActivityPresenter.showRecommendations(null)
            newUserViewPagerPresenter.bind(null)
        }
    }

    /**
     * Wraps the bitmap in a BitmapDrawable built with the header view's resources and sets it as
     * the top bar background.
     */
    fun setTopBarBackground(bitmap: Bitmap) {
        val bgView = view.topBarBgView
        bgView.backgroundDrawable = BitmapDrawable(view.resources, bitmap)
    }

    /**
     * Called off the main thread; all view work is posted to the UI thread. Page 1 binds the list,
     * page 2 starts the school request, and page 3 tries to show the result. Page 4 does nothing,
     * and page 5 and later hide the commercialization school if it is showing. The stat event is
     * logged for every page.
     */
    @WorkerThread
    fun onPageLoaded(currentPage: PageModel, listSchoolModel: ListSchoolModel?) {
        UiThreadUtils.post {
            when {
                currentPage.page == 1 -> bindSchoolList(listSchoolModel)
                currentPage.page == 2 -> requestSchoolList()
                currentPage.page == 3 -> showCommercializationSchool()
                currentPage.page > 4 -> {
                    if (applyView.commercializationSchool.visibility == View.VISIBLE) {
                        applyView.commercializationSchool.visibility = View.GONE
                    }
                }
            }
            StatLogger.logEvent("evtetec201605", "下滑加载-报名首页")
        }
    }

    /**
     * Serialises the stored school records to JSON and sends them with the current city code. The
     * result waits in commercializationSchoolModel for page 3. Because showCommercializationSchool
     * runs only for page 3, a result that arrives after that page is not shown.
     */
    private fun requestSchoolList() {
        if (dataRequested) {
            dataRequested = false
            CallalinConfig.execute {
                try {
                    val api = ApplyApi()
                    val records = JSON.toJSONString(AppPreferences.getSchoolRecords())
                    val cityCode = CityLocationManager.getInstance().cityCode
                    commercializationSchoolModel = api.getRecommendSchool(cityCode, records)
                } catch (e: Exception) {
                    LogUtils.debugThrowable("Exception", e)
                }
            }
        }
    }

    /**
     * A visible float ad ends the attempt for good. Otherwise, once the model has arrived, the
     * attempt ends and the view is bound only when isFound is true. If the model is still null,
     * commercializationPending stays true.
     */
    private fun showCommercializationSchool() {
        if (commercializationPending) {
            val adView = applyView.floatAdView
            if (adView.visibility == View.VISIBLE) {
                commercializationPending = false
            } else {
                val model = commercializationSchoolModel
                if (model != null) {
                    commercializationPending = false
                    if (model.isFound) {
                        ApplyCommercializationSchoolPresenter(applyView.commercializationSchool)
                                .bind(model)
                    }
                }
            }
        }
    }

    /**
     * Runs only for the first page 1. It sends the school list to the recommend and hot-search
     * sections, then starts LoadDataTask on the config executor.
     */
    private fun bindSchoolList(schoolList: ListSchoolModel?) {
        if (firstLoad) {
            recommendPresenter.loadAd(schoolList)
            hotSearchPresenter.showHotSearch(schoolList)
            firstLoad = false
            CallalinConfig.execute(LoadDataTask(this))
        }
    }

    @WorkerThread
    private fun fetchTopMessageModel(): ApplyTopMessageModel? {
        try {
            val service = ApiManager.getInstance().service
            val cityCode = CityLocationManager.getInstance().cityCode
            return service.getTopMessage(cityCode)
        } catch (e: Exception) {
            LogUtils.debugThrowable("Exception", e)
            return null
        }
    }

    @WorkerThread
    private fun fetchFilterModel(): FilterModel? {
        try {
            return ApplyDataManager.getFilterModel()
        } catch (e: Exception) {
            LogUtils.debugThrowable("Exception", e)
            return null
        }
    }

    @WorkerThread
    private fun fetchCouponRedDot(api: ApplyApi): CouponRedDotModel? {
        try {
            val accountManager = AccountManager.getInstance()
            if (accountManager.isLogin) {
                return api.couponRedDot
            }
            return null
        } catch (e: Exception) {
            LogUtils.debugThrowable("Exception", e)
            return null
        }
    }

    @WorkerThread
    private fun fetchMarketActivity(api: ApplyApi): MarketActivityModel? {
        val cityCode = CityLocationManager.getInstance().cityCode
        try {
            val recommendSchools = api.listRecommendSchools(cityCode)
            val marketActivityModel = api.getMarketActivity(cityCode)
            marketActivityModel.recommendList = recommendSchools
            return marketActivityModel
        } catch (e: Exception) {
            LogUtils.debugThrowable("Exception", e)
            return null
        }
    }

    /**
     * Fetches on the executor and posts the result to the UI thread. It skips the update when the
     * fragment has no context. Otherwise it re-attaches refreshFun, so the new model can trigger
     * another reload.
     */
    private fun reloadMarketActivityAsync() {
        CallalinConfig.execute(Runnable {
            val model = fetchMarketActivity(ApplyApi())
            UiThreadUtils.post {
                if (fragment.getContext() != null) {
                    model?.refreshFun = { reloadMarketActivityAsync() }
                    updateMarketActivity(model)
                }
            }
        })
    }

    /**
     * Delegates to moreFilterPresenter, which exists only after bind.
     */
    fun resetMoreFilter() {
        moreFilterPresenter.reset()
    }

    /**
     * Only the drawable id is used to draw the item image.
     */
    class RankImageBinder(
            private val title: String,
            private val drawableId: Int,
            private val url: String
    ): ItemHandler {

        override fun bindImage(view: AdImageView?) {
            view?.setImageByDrawableId(drawableId)
        }
    }

    /**
     * Opens the ad handler's clickUrl through UrlRouter.
     */
    class AdClickListener(private val handler: AdItemHandler): View.OnClickListener {
        override fun onClick(v: View) {
            UrlRouter.openUrl(handler.clickUrl)
        }
    }

    /**
     * A successful load shows the ad view. Dismiss and leave-app events are ignored, and errors
     * are only logged without touching visibility.
     */
    class AdLoadListener(private val adView: AdView): AdListener {
        override fun onAdLoaded(adItemHandlers: List<AdItemHandler>?) {
            adView.visibility = View.VISIBLE
        }
        override fun onAdDismiss() {}
        override fun onLeaveApp() {}

        override fun onReceiveError(throwable: Throwable?) {
            LogUtils.error("默认替换", throwable?.message)
        }
    }

    /**
     * Returning false on failure lets Glide carry on with its normal failure handling. Returning
     * true on success marks the resource as consumed, so only this listener uses it. It sets the
     * drawable as the group's background through runOnUiThread.
     */
    class BackgroundImageListener(private val group: ViewGroup): RequestListener<Drawable> {

        override fun onLoadFailed(e: GlideException?, model: Any?, target: GlideRequestTarget<Drawable>?, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: GlideRequestTarget<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            if (resource != null) {
                UiThreadUtils.runOnUiThread {
                    group.backgroundDrawable = resource
                }
            }
            return true
        }
    }

    /**
     * Only the url is used; a click opens it through UrlRouter.
     */
    class RankItemClickListener(
            private val title: String,
            private val drawableId: Int,
            private val url: String
    ): View.OnClickListener {
        override fun onClick(v: View) {
            UrlRouter.openUrl(url)
        }
    }

    /**
     * Runs on the config executor. It makes the fetches one after another and blocks on each, then
     * posts every result to the UI thread in a single ApplyDataUpdater.
     */
    class LoadDataTask(private val presenter: ApplyHeaderPresenter): Runnable {

        override fun run() {
            val api = ApplyApi()
            val marketActivityModel = presenter.fetchMarketActivity(api)
            val filterModel = presenter.fetchFilterModel()
            val couponRedDotModel = presenter.fetchCouponRedDot(api)
            var topMessage: ApplyTopMessageModel? = null
            // The top message is only requested when there are no coupons to show
            if (EmptyCouponPredicate.invoke(marketActivityModel)) {
                topMessage = presenter.fetchTopMessageModel()
            }
            UiThreadUtils.post(ApplyDataUpdater(
                    this, marketActivityModel, filterModel, couponRedDotModel, topMessage))
        }

        /**
         * True when the model is null or its couponList is null or empty; in that case the top
         * message is fetched.
         */
        private object EmptyCouponPredicate : (MarketActivityModel?) -> Boolean {
            override fun invoke(model: MarketActivityModel?): Boolean {
                return model == null || model.couponList.isNullOrEmpty()
            }
        }

        /**
         * Runs on the UI thread. It returns early when the fragment has lost its context, so no
         * detached views are touched. Otherwise it updates the market activity sections and the
         * filters. It stores coupon info only when that info was fetched, and binds the top
         * message, which may be null.
         */
        class ApplyDataUpdater(
                private val loadDataTask: ApplyHeaderPresenter.LoadDataTask,
                private val marketActivityModel: MarketActivityModel?,
                private val filterModel: FilterModel?,
                private val couponRedDotModel: CouponRedDotModel?, private val
                             topMessageModel: ApplyTopMessageModel?): Runnable {

            override fun run() {
                if (loadDataTask.presenter.fragment.getContext() == null) {
                    return
                }
                if (marketActivityModel != null) {
                    marketActivityModel.refreshFun = RefreshCallback(this)
                }
                loadDataTask.presenter.updateMarketActivity(marketActivityModel)
                loadDataTask.presenter.moreFilterPresenter.updateFilters(filterModel)
                if (couponRedDotModel != null) {
                    AppPreferences.setMyCouponInfo(couponRedDotModel.number, couponRedDotModel.redPoint)
                }
                loadDataTask.presenter.topMessagePresenter.bindMessageList(topMessageModel)
            }

            /**
             * Set as the model's refreshFun; calling it reloads the market activity in the
             * background through reloadMarketActivityAsync.
             */
            class RefreshCallback(private val updater: LoadDataTask.ApplyDataUpdater): () -> Unit {
                override fun invoke() {
                    updater.loadDataTask.presenter.reloadMarketActivityAsync()
                }
            }
        }
    }

    /**
     * The ad ids are passed to AdOptions and ApplyAdView, and the URLs are the targets of the rank
     * grid entries.
     */
    companion object {
        const val TOP_AD_ID = 96
        const val BOTTOM_AD_ID = 303
        const val RANK_AD_ID = 210
        const val MID_AD_ID = 97
        const val OTHER_ACTIVITY_AD_ID = 315

        const val SCHOOL_LIST_URL = "http://school-nav.example/student/school-list/view"
        const val COACH_LIST_URL = "http://school-nav.example/student/coach-list/view"
        const val TALDATOR_LIST_URL = "http://school-nav.example/student/taldator-list/view"
        const val CLASS_SELECTION_URL = "http://school-nav.example/student/class-selection/view"

        const val RECOMMEND_RANK_URL = "http://school-nav.example/student/recommend-rank/view"
    }
}
