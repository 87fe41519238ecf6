/*
 * Fills the ranking page header for the current user and their rank record, pages through the rank
 * titles, and turns the selected title into a shareable image. bindRankInfo drives everything: it
 * fills the user block, loads the ad, seeds the pager with the default title, and replaces the
 * pager's titles from a background load. Sharing reaches renderShareBitmap from two places: the
 * share button, or a local broadcast caught by MyReceiver. The receiver is registered when the
 * presenter is built and stays registered until onDestroy is called.
 */
package com.zenranix.elrozo.android.record_rank.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.support.v4.app.FragmentActivity
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup

import app.practice.report.RankTitleManager
import app.ranking.ZanRankPrefs
import cn.callalin.android.account.AccountManager
import cn.callalin.android.account.data.AuthUser
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdLoadCallback
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.dialog.SharePreviewDialogFragment
import com.zenranix.elrozo.android.exam.activity.ExamLogin
import com.zenranix.elrozo.android.record_rank.model.RankInfoModel
import com.zenranix.elrozo.android.record_rank.model.RankShareModel
import com.zenranix.elrozo.android.record_rank.model.RankTitle
import com.zenranix.elrozo.android.record_rank.view.RankHeaderItemView
import com.zenranix.elrozo.android.record_rank.view.RankHeaderView
import com.zenranix.elrozo.android.record_rank.view.RankShareView
import com.zenranix.elrozo.android.system.MyApplication
import com.zenranix.elrozo.android.utils.AdOptionsProvider
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.LoginHelper

import prefs.KemuStyleManager

class RankHeaderPresenter(view: RankHeaderView) : BasePresenter<RankHeaderView, BaseModel>(view) {
    /**
     * Read only through adId, which initAd passes to the ad options.
     */
    private val AD_ID = 268
    /**
     * Kept from the last bind so MyReceiver can share without a model argument.
     */
    private var rankInfo: RankInfoModel? = null

    val adId: Int
        get() = AD_ID

    /**
     * Must be set before bindRankInfo. Each pager adapter copies this flag when it is built, while
     * renderShareBitmap reads the field at share time.
     */
    var isEvteTecRank = false
    /**
     * Shared with each RankTitlePagerAdapter by reference and indexed by the pager's current item.
     * It is cleared and refilled only on the UI thread.
     */
    val rankTitles = ArrayList<RankTitle>()
    private val shareReceiver = MyReceiver()
    /**
     * Only page selection matters here; it keeps the left and right arrows in step with swipes.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            updateNavButtons()
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * Registration happens once per presenter, so onDestroy must be called to balance it.
     */
    init {
        initReceiver()
    }

    private fun initReceiver() {
        val filter = IntentFilter("__action_rank_share__")
        CallalinConfig.getBroadcastManager().registerReceiver(shareReceiver, filter)
    }

    override fun bind(model: BaseModel?) {
        bindRankInfo(model as RankInfoModel?)
    }

    /**
     * A null info means a logged-in user with no ranking record; it shows the exam entry instead
     * of the score and like areas.
     */
    fun bindRankInfo(info: RankInfoModel?) {
        rankInfo = info
        view.imageBg.displayImageResource(R.raw.elrozo_ic_phb_achieve_bg, 0)
        view.mySelfMask.visibility = View.VISIBLE
        // The ad is requested again on every bind.
        initAd()
        // The user is read once here, and the click listeners below capture this value. After
        // logging in, the header keeps prompting for login until it is bound again.
        val user = AccountManager.getInstance().currentUser
        if (user != null) { // 已登录
            view.userHead.displayImage(user.avatar, 0)
            view.userNickname.text = user.nickname

            if (info == null) { // 暂无排行榜信息
                view.examTime.text = "暂无排行榜信息"
                view.scoreMask.visibility = View.GONE
                view.zanMask.visibility = View.GONE
                view.doExam.visibility = View.VISIBLE
            } else {
                view.doExam.visibility = View.GONE
                view.scoreMask.visibility = View.VISIBLE
                // The evtetec ranking uses INVISIBLE, not GONE, so the like area keeps its space
                // in the layout while hidden.
                if (isEvteTecRank) view.zanMask.visibility = View.INVISIBLE else view.zanMask.visibility = View.VISIBLE
                // 有排行榜信息时需要填充用户信息
                view.examTime.text = ZanRankPrefs.formatDuration(info.elapsed)
                view.examScore.text = info.score.toString()
                view.btnPk.text = "第${info.rank}名"
                view.zanCount.text = ZanRankPrefs.formatZanCount(info.zanCount)
            }
        } else { // 未登录
            view.userHead.displayImageResource(R.drawable.jiaolian_bg_phb_touxiang, 0)
            view.userNickname.text = "立即登录"
            view.examTime.text = "登录后查看更多排行信息"
            view.scoreMask.visibility = View.GONE
            view.zanMask.visibility = View.GONE
        }

        view.userHead.setOnClickListener {
            if (user == null) {
                LoginHelper.login(view.context)
            }
        }

        view.doExam.setOnClickListener {
            val kemuStyle = KemuStyleManager.getInstance().kemuStyle
            ElrozoUtils.onEvent("排行榜页-" + kemuStyle.kemuName + "-模拟考试入口")
            val intent = Intent(view.context, ExamLogin::class.java)
            view.context.startActivity(intent)
        }
        view.userInfoMask.setOnClickListener {
            if (user == null) {
                LoginHelper.login(view.context)
                ElrozoUtils.onEvent("排行榜页-登录")
            }
        }

        // Seeding the default title gives the pager one page right away, before the background
        // load returns.
        rankTitles.clear()
        rankTitles.add(RankTitle.RANK_TITLE_DEFAULT)
        val adapter = RankTitlePagerAdapter(rankTitles, isEvteTecRank)
        view.viewPager.adapter = adapter
        // This runs after the adapter is set, so updateNavButtons sees a count of one and hides
        // both arrows.
        setupPagerListeners()
        // The titles load off the UI thread, and the list and adapter are changed only inside the
        // posted block. If the loaded list is empty, the single default page stays.
        CallalinConfig.execute {
            val titles = RankTitleManager.getRankTitles() as ArrayList<RankTitle>
            if (!CollectionUtils.isEmpty(titles)) {
                UiThreadUtils.post {
                    rankTitles.clear()
                    // The default title is put first only when the loaded list lacks it. If the
                    // list already has it, it keeps its place in that list, so it appears once
                    // either way.
                    if (!titles.contains(RankTitle.RANK_TITLE_DEFAULT))
                        rankTitles.add(RankTitle.RANK_TITLE_DEFAULT)
                    rankTitles.addAll(titles)
                    // A new adapter is set rather than notifying the old one, so the pager
                    // rebuilds every page from the refilled list.
                    val adapter = RankTitlePagerAdapter(rankTitles, isEvteTecRank)
                    view.viewPager.adapter = adapter
                    updateNavButtons()
                }
            }
        }
        // This uses the info from this bind and the title under the pager's current page.
        view.rankShare.setOnClickListener {
            val title = rankTitles[view.viewPager.currentItem]
            shareRank(info, title)
        }
    }

    private fun setupPagerListeners() {
        // Removing before adding keeps repeated binds from stacking duplicate listeners.
        view.viewPager.removeOnPageChangeListener(pageChangeListener)
        view.viewPager.addOnPageChangeListener(pageChangeListener)
        updateNavButtons()

        view.btnChangeLeft.setOnClickListener {
            // Both arrows are bounds-checked, so a click at either end does nothing even if the
            // arrow is still visible.
            if (view.viewPager.currentItem > 0) {
                view.viewPager.currentItem = view.viewPager.currentItem - 1
            }
        }
        view.btnChangeRight.setOnClickListener {
            val adapter = view.viewPager.adapter
            if (adapter != null && view.viewPager.currentItem < adapter.count - 1) {
                view.viewPager.currentItem = view.viewPager.currentItem + 1
            }
        }
    }

    /**
     * This does nothing while the pager has no adapter. For example, with 3 titles: item 0 hides
     * left and shows right, item 1 shows both, and item 2 shows left and hides right. With a
     * single title, both arrows are hidden.
     */
    private fun updateNavButtons() {
        val viewPager = view.viewPager
        val adapter = view.viewPager.adapter
        if (adapter != null) {
            if (adapter.count <= 1) {
                view.btnChangeLeft.visibility = View.GONE
                view.btnChangeRight.visibility = View.GONE
            } else {
                if (viewPager.currentItem == 0) view.btnChangeLeft.visibility = View.GONE else
                    view.btnChangeLeft.visibility = View.VISIBLE

                if (viewPager.currentItem == adapter.count - 1)
                    view.btnChangeRight.visibility = View.GONE else
                    view.btnChangeRight.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Without a logged-in user this only opens login. Otherwise it shares the rendered image with
     * no result callback and records an event named after the current kemu style.
     */
    private fun shareRank(model: RankInfoModel?, title: RankTitle) {
        val user = AccountManager.getInstance().currentUser
        if (user == null) {
            LoginHelper.login(view.context)
        } else {
            val bitmap = renderShareBitmap(model, title, user)
            val params = ShareManager.Params()
            params.shareType = ShareType.SHARE_IMAGE
            params.shareResource = ShareImageResource.fromBitmap(bitmap)
            params.shareEvent = "排行榜页-排行榜分享"
            ShareManager.getInstance().shareWithCallback(params, null)
            val style = KemuStyleManager.getInstance().getSafeKemuStyle()
            ElrozoUtils.onEvent("排行榜-" + style.kemuName + "-分享")
        }
    }

    /**
     * Builds the share image off-screen. The width is fixed to the screen width minus 40dp, and
     * the height is left unspecified so the view takes its natural height. For example, on a
     * 1080px-wide screen at density 3, the width is 1080 - 120 = 960px.
     */
    private fun renderShareBitmap(model: RankInfoModel?, title: RankTitle, user: AuthUser): Bitmap {
        // This local model wraps the nullable rank info, so the share view is rendered even when
        // there is no ranking record.
        val model = RankShareModel(model, title, user)
        val schoolName = MyApplication.getInstance().appModule.schoolName
        // Same rule as the pager item: only the default title in evtetec mode with a non-empty
        // school name becomes "<school>排行榜". This keeps the image matching the page on screen.
        model.finalTitle = if (RankTitle.RANK_TITLE_DEFAULT == title && isEvteTecRank && StringUtils.isNotEmpty(schoolName))
            "${schoolName}排行榜" else title.title

        // The share view is inflated against the current activity, not this header's context.
        val view = RankShareView.inflateWithContext(CallalinConfig.getCurrentActivity())
        RankSharePresenter(view).render(model)
        view.measure(View.MeasureSpec.makeMeasureSpec(CloseUtils.getDisplayMetrics().widthPixels - DimensionUtils.dip2px(40F),
                View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // The view has never been attached to a window, so it needs a manual layout before its
        // drawing cache can be built.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        // The bitmap is taken from the cache before the cache is turned off.
        val bitmap = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        return bitmap
    }

    /**
     * The flag is fixed at construction, which is why bindRankInfo builds a new adapter instead of
     * reusing the old one.
     */
    class RankTitlePagerAdapter(val rankTitles: List<RankTitle>,
                                val isEvteTecRank: Boolean = false)
        : PagerAdapter() {
        /**
         * instantiateItem returns the page view itself as its key, so identity with the view is
         * the match.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return rankTitles.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = RankHeaderItemView.inflateFromParent(container)
            val title = rankTitles[position]
            view.imageIcon.displayImageResource(title.image, 0)

            val schoolName = MyApplication.getInstance().appModule.schoolName
            // The school-name title applies only to the default title, only in evtetec mode, and
            // only when the school name is not empty. Every other page shows the title's own text.
            if (RankTitle.RANK_TITLE_DEFAULT == title && isEvteTecRank && StringUtils.isNotEmpty(schoolName)) {
                view.title.text = schoolName + "排行榜"
            } else
                view.title.text = title.title
            container.addView(view)
            return view
        }

        /**
         * The object here is the view returned by instantiateItem, so the cast holds for this
         * adapter.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    /**
     * This must be called when the page goes away, or the broadcast manager keeps a reference to
     * this presenter.
     */
    fun onDestroy() {
        CallalinConfig.getBroadcastManager().unregisterReceiver(shareReceiver)
    }

    /**
     * An inner class, so it can reach the presenter's view, titles and last bound info.
     */
    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) return
            if ("__action_rank_share__" != intent.action) return
            val user = AccountManager.getInstance().currentUser
            if (user == null) return
            // The index is checked against the current titles because the list can be refilled
            // after a load.
            val currentItem = view.viewPager.currentItem
            if (currentItem < rankTitles.size) {
                val title = rankTitles[currentItem]
                val bitmap = renderShareBitmap(rankInfo, title, user)
                if (bitmap == null) return
                val activity = view.context
                // The preview is shown only while a FragmentActivity is alive and its state is not
                // saved. Committing a dialog fragment after the state is saved throws.
                if (activity is FragmentActivity && !activity.isFinishing()) {
                    if (!activity.supportFragmentManager.isStateSaved) {
                        SharePreviewDialogFragment.show(activity, activity.supportFragmentManager, bitmap, "成绩排行页-排行榜-截屏分享")
                    }
                }
            }
        }
    }

    /**
     * The ad text area stays hidden on an error or an empty result. Only the first returned ad is
     * shown.
     */
    private fun initAd() {
        val options = AdOptionsProvider.getDefault().createAdOptions(adId)
        AdManager.getInstance().loadAd(options, object : AdLoadCallback {
            override fun onReceiveError(throwable: Throwable?) {
                view.adTextMask.visibility = View.GONE
            }

            override fun onAdLoaded(adItemHandlers: MutableList<AdItemHandler>?) {
                if (adItemHandlers != null && !adItemHandlers.isEmpty()) {
                    view.adTextMask.visibility = View.VISIBLE
                    val adItemHandler = adItemHandlers[0]
                    // The view event is fired once the ad is shown, and the click statistic is
                    // fired when the text area is tapped.
                    adItemHandler.fireViewEvent()
                    view.adText.text = adItemHandler.adTitle

                    // The label is optional, and an empty label hides it.
                    if (StringUtils.isNotEmpty(adItemHandler.label)) {
                        view.adLabel.visibility = View.VISIBLE
                        view.adLabel.text = adItemHandler.label
                    } else view.adLabel.visibility = View.GONE

                    view.adTextMask.setOnClickListener { adItemHandler.fireClickStatistic() }
                } else {
                    view.adTextMask.visibility = View.GONE
                }
            }
        })
    }
}
