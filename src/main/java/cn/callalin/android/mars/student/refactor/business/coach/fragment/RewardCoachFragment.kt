/*
 * Shows a coach's reward page: it loads the coach detail, fills the header, then fetches gift
 * templates into four-per-page pager pages and recent gifts for a background barrage loop. A
 * chosen gift is sent free through the API or through a pay dialog, after an optional
 * anonymous-send prompt for logged-out users. Closing the pay or share dialog leads to a comment
 * prompt. Logged-out users are sent to login tagged with extraDataKey, and that tag lets
 * onCoachSelected reopen the comment prompt once MyCoachManager reports the login. Binding to the
 * coach may be required before the comment screen opens; the destroyed flag and the listener
 * registration tie the background loop and callbacks to the fragment's lifetime.
 */
package cn.callalin.android.mars.student.refactor.business.coach.fragment

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.view.View

import coach.bind.ZalroNexPresenter
import coach.bind.ZalroNexView
import app.coach.gift.CoachApi
import comment.PlaceTokens
import app.dialog.DismissListener
import app.dialog.MessageDialog
import inquiry.select.CoachPickListener
import app.ui.loading.AsyncLoadFragment
import app.booking.StatLogger
import cn.callalin.android.account.AccountManager
import cn.callalin.android.account.data.LoginSmsModel
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult
import cn.callalin.android.mars.student.api.po.MyCoachEntity
import cn.callalin.android.mars.student.refactor.business.coach.activity.RewardCoachActivity
import cn.callalin.android.mars.student.refactor.business.coach.adapter.CoachGiftPagerAdapter
import cn.callalin.android.mars.student.refactor.business.coach.dialog.PayDialogFragment
import cn.callalin.android.mars.student.refactor.business.coach.dialog.ShareGiftDialog
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.model.GiftBitmapCache
import cn.callalin.android.mars.student.refactor.business.coach.model.GiftModel
import cn.callalin.android.mars.student.refactor.business.coach.model.RecentGiftModel
import cn.callalin.android.mars.student.refactor.business.coach.view.FragmentRewardCoachView
import cn.callalin.android.mars.student.refactor.business.my.manager.MyCoachManager
import cn.callalin.android.mars.student.refactor.common.manager.ReferManager
import cn.callalin.android.mars.student.refactor.common.utils.requestForFragment
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity
import cn.callalin.android.mars.student.ui.model.BarrageItem
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData

import com.zenranix.elrozo.android.utils.LoginHelper

import jiakaokeyi.app.good.R

import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * 打赏教练页
 */
class RewardCoachFragment : AsyncLoadFragment<CoachDetailModel>(), CoachPickListener {

    private lateinit var giftAdapter: CoachGiftPagerAdapter
    /**
     * Stays null until the detail arrives, so sendGift, the comment prompts and handleBinding skip
     * the name and coach id when it is missing.
     */
    private var coachDetailModel: CoachDetailModel? = null
    /**
     * Read from the arguments in onInflated; it stays 0 if no argument is given, and that 0 is
     * then used for the detail request, the bind and the comment topic.
     */
    private var coachId: Long = 0L
    /**
     * Passed as extra data on the login started by promptLoginForReward and compared with
     * MyCoachManager.lastExtraData in onCoachSelected, so only logins begun here lead to the
     * comment dialog.
     */
    private val extraDataKey = "rewardAndCommentExtraData"

    /**
     * Written on the main thread in onDestroy and read by the marquee loop on another thread; it
     * is volatile so the loop sees the change and ends.
     */
    @Volatile
    private var destroyed = false

    lateinit var rewardView: FragmentRewardCoachView

    override fun getLayoutResId(): Int {
        return R.layout.fragment_reward_coach
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // The content view must be a FragmentRewardCoachView; every later method reads its
        // children through rewardView.
        rewardView = view?.findViewById(R.id.content_view) as FragmentRewardCoachView
        arguments?.let { bundle ->
            coachId = bundle.getLong(RewardCoachActivity.coachKey)
        }
        // Registered here and removed in onDestroy; while registered, onCoachSelected receives
        // coach changes, including those caused by notifyListeners in promptCommentAfterGift.
        MyCoachManager.addListener(this)
        StatLogger.logDefaultEvent("页面-打赏教练页")
    }

    @Throws(ApiException::class, HttpException::class, InternalException::class)
    override fun loadData(): CoachDetailModel {
        // Delegates to loadCoachDetail; the declared API, HTTP and internal exceptions are not
        // caught here and go to the caller.
        return loadCoachDetail()
    }

    @Throws(InternalException::class, ApiException::class, HttpException::class)
    protected fun loadCoachDetail(): CoachDetailModel {
        return CoachApi().getCoachDetail(coachId)
    }

    override fun onDataLoaded(data: CoachDetailModel?) {
        zalroNexDetail(data)
    }

    protected fun zalroNexDetail(coachDetailModel: CoachDetailModel?) {
        // Assigned even when null, so a failed or empty load clears any earlier detail.
        this.coachDetailModel = coachDetailModel
        this.coachDetailModel?.let {
            rewardView.avatar.loadImage(it.avatar, R.drawable.jl_avatar_morentu)
            rewardView.tvCoachName.text = it.name

            val tmpGiftRewardRank = it.giftRewardRank
            // Header example: giftRewardCount 5 and rankNum 0 give an empty rank part and
            // "收到5次打赏"; a null rank object counts as 0 for both and gives "暂无人打赏".
            val rewardCountText = if (tmpGiftRewardRank?.giftRewardCount ?: 0 > 0)
                "收到${tmpGiftRewardRank?.giftRewardCount}次打赏" else "暂无人打赏"
            val rankText = if ((tmpGiftRewardRank?.rankNum ?: 0) > 0)
                "最受欢迎排行榜No.${tmpGiftRewardRank?.rankNum}" else ""
            rewardView.tvReward.text = "$rankText  |  $rewardCountText"
        }

        // A fresh empty list and adapter are made on each call, so gift pages from any earlier
        // load are dropped before loadGiftRewardInfo fills them again.
        dataList = arrayListOf()
        giftAdapter = CoachGiftPagerAdapter(dataList)
        rewardView.viewPager.adapter = giftAdapter
        rewardView.viewPager.offscreenPageLimit = 3

        // Both requests start even when the detail is null, so gifts and the barrage still load
        // without a coach header.
        loadGiftRewardInfo()
        loadRecentGifts()

        rewardView.tvSure.setOnClickListener {
            StatLogger.logEvent("evtetec201605", "打赏-确定-打赏教练页")
            // Sending needs a gift that is both present and flagged selected; either missing shows
            // the same toast.
            giftAdapter.selectedGift?.let {
                if (it.isSelected) sendGiftWithLoginCheck(it)
                else UiThreadUtils.toast("请选择礼物")
            } ?: UiThreadUtils.toast("请选择礼物")
        }
    }

    private fun sendGiftWithLoginCheck(model: GiftModel) {
        val manager = AccountManager.getInstance()
        // Logged-out users may still send, anonymously; picking login in the dialog does not send
        // the gift.
        if (!manager.isLogin) {
            StatLogger.logEvent("evtetec201605", "打赏-打赏登录弹窗呼出")
            val dialog = MessageDialog.MessageDialogBuilder()
                .withTitle("当前未登录，确认要打赏教练吗？")
                .withMessage("打赏后教练将无法知道您是谁哦~")
                .withCancelText("先去登录")
                .withSureText("仍要打赏")
                .build()
            dialog.show(fragmentManager, "未登录打赏")
            dialog.sureListener = View.OnClickListener {
                dialog.dismiss()
                sendGift(model)
                StatLogger.logEvent("evtetec201605", "打赏-仍要打赏-打赏登录弹窗")
            }
            dialog.cancelListener = View.OnClickListener {
                dialog.dismiss()
                LoginHelper.login(context)
                StatLogger.logEvent("evtetec201605", "打赏-先去登录-打赏登录弹窗")
            }
            return
        }
        sendGift(model)
    }

    private fun sendGift(model: GiftModel) {
        // The gift takes the coach id and name from the loaded detail, since the free send request
        // reads model.coachId.
        coachDetailModel?.let {
            model.coachId = it.coachId
            model.coachName = it.name
        }
        if (!model.charge) sendGiftRequest(model)
        else {
            val fragment = PayDialogFragment.newInstance(model)
            fragment.show(fragmentManager, "支付")
            // The comment prompt runs on any dismissal of the pay dialog, whether or not payment
            // finished.
            fragment.listener = object : DismissListener {
                override fun onDismiss() {
                    promptCommentAfterGift()
                }
            }
        }
    }

    private fun sendGiftRequest(model: GiftModel) {
        // The first lambda makes the request and the second gets its result; a null result shows
        // nothing, so the comment prompt comes only after a successful free send and the share
        // dialog closing.
        requestForFragment({ CoachApi().sendGiftNoPay(model.coachId, model.id) }, {
            if (it != null) {
                UiThreadUtils.toast("赠送礼物成功")
                ShareGiftDialog.newInstance(model, it).apply {
                    show(this@RewardCoachFragment.fragmentManager, "分享礼物")
                    dismissListener = object : DismissListener {
                        override fun onDismiss() {
                            promptCommentAfterGift()
                        }
                    }
                }
            }
        })
    }

    private fun promptCommentAfterGift() {
        // Does nothing once the fragment has no activity, so a dialog that closes after the page
        // is gone shows no prompt.
        activity?.let {
            val accountManager = AccountManager.getInstance()
            if (accountManager.isLogin) {
                val myCoach = MyCoachManager.currentCoach
                // With no current coach, notifyListeners is called and onCoachSelected decides
                // what to show; with one, its bind list is checked at once.
                if (myCoach == null) MyCoachManager.notifyListeners()
                else showCommentDialog(myCoach)
            } else {
                coachDetailModel?.let {
                    // The dialog is shown on the current activity's fragment manager, not this
                    // fragment's, and both buttons go to login.
                    val activity = CallalinConfig.getCurrentActivity() as
                        FragmentActivity
                    val dialog = MessageDialog.MessageDialogBuilder()
                        .withTitle("喜欢${it.name}?")
                        .withMessage("不如去评价一下TA~")
                        .withCancelText("我要吐槽")
                        .withSureText("给个好评")
                        .build()
                    dialog.cancelListener = View.OnClickListener {
                        promptLoginForReward()
                        dialog.dismiss()
                        StatLogger.logDefaultEvent("打赏-吐槽-评价弹窗-打赏教练页")
                    }
                    dialog.sureListener = View.OnClickListener {
                        promptLoginForReward()
                        dialog.dismiss()
                        StatLogger.logDefaultEvent("打赏-好评-评价弹窗-打赏教练页")
                    }
                    dialog.show(activity.supportFragmentManager, "引导评价")
                    StatLogger.logDefaultEvent("打赏-评价弹窗呼出-打赏教练页")
                }
            }
        }
    }

    private fun promptLoginForReward() {
        val manager = AccountManager.getInstance()
        // Already logged-in users get no action; otherwise login starts with real-name auth
        // skipped and extraDataKey attached for onCoachSelected to match.
        if (!manager.isLogin) {
            LoginHelper.loginWithModel(
                context, LoginSmsModel(LoginHelper.loginTitle)
                    .setSkipAuthRealName(true).setExtraData(extraDataKey)
            )
        }
    }

    private fun loadRecentGifts() {
        requestForFragment({ CoachApi().listRecentGifts() }, {
            // A null or empty list starts no loop; every non-empty result starts another loop.
            if (it != null && it.isNotEmpty()) startGiftMarquee(it)
        })
    }

    private fun startGiftMarquee(recentGifts: List<RecentGiftModel>) {
        // The bitmap cache belongs to this one loop and is released when the loop ends because
        // destroyed is set.
        val bitmapCache = GiftBitmapCache()
        CallalinConfig.execute(object : Runnable {
            var num: Int = 0
            var random: Random = Random()

            override fun run() {
                try {
                    // One tick every 3 seconds: when the view is showing, the next recent gift is
                    // added; otherwise the tick only sleeps, so after onDestroy the loop ends
                    // within about 3 seconds.
                    while (!destroyed) {
                        if (rewardView.showGiftView.isShowing) {
                            // num cycles through the list and picks one of three rows; with 5
                            // gifts, num 7 gives gift 2 on row 1.
                            val item = recentGifts[num % recentGifts.size]
                            context?.let {
                                val barrage = BarrageItem(
                                    num % 3,
                                    item.message, bitmapCache.getBitmap(item.templateUniqueKey, it)
                                )
                                // nextInt(2) is 0 or 1, so the speed is 2.0 or 2.5.
                                barrage.setSpeed(random.nextInt(2) / 2f + 2)
                                // num goes up only when a barrage is added, so no gift is skipped
                                // while the context is null or the view is hidden.
                                num++
                                rewardView.showGiftView.addGift(barrage)
                            }
                        }
                        TimeUnit.SECONDS.sleep(3)
                    }
                    bitmapCache.release()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Filled by buildGiftPagesFromList; each inner list is one pager page.
     */
    lateinit var dataList: ArrayList<ArrayList<GiftModel>>

    private fun loadGiftRewardInfo() {
        // The result pair holds the gift list first and a background image URL second; null or
        // empty parts are ignored, so the default background stays.
        requestForFragment({ CoachApi().listGiftTemplates() }, { pair ->
            if (pair != null) {
                pair.first?.let {
                    if (it.isNotEmpty()) {
                        buildGiftPagesFromList(it)
                    }
                }
                pair.second?.also {
                    if (it.isNotEmpty())
                        rewardView.ivBg.loadImage(it, R.drawable.jiaolian_bg_dz_bj)
                }
            }
        })
    }

    private fun buildGiftPagesFromList(list: List<GiftModel>) {
        if (list.isEmpty()) return
        val pageSize = 4
        val size = list.size
        // Page count is size / 4 rounded up: 10 gifts give 3 pages, and gift index 9 goes to page
        // 9 / 4 = 2.
        for (i in 0 until Math.ceil(size.toDouble() / pageSize).toInt()) {
            dataList.add(ArrayList())
        }
        list.forEachIndexed { index, model ->
            dataList[index / pageSize].add(model)
        }
        giftAdapter.notifyDataSetChanged()
        // Dots appear only when there is more than one page; initDots gets the page count, two
        // colors and a 6dp size converted to pixels.
        if (dataList.size > 1) {
            rewardView.dotViewLayout.visibility = View.VISIBLE
            rewardView.dotViewLayout.initDots(
                dataList.size, 0xFF333333.toInt(),
                0xFFEFEFEF.toInt(), DimensionUtils.dip2px(6f)
            )
            rewardView.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // Only page selection matters here; it moves the dot highlight to match.
                override fun onPageSelected(position: Int) {
                    rewardView.dotViewLayout.setSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
            // Jumps to the first page without animation and marks dot 0 directly so the dots match
            // the page shown.
            rewardView.viewPager.setCurrentItem(0, false)
            rewardView.dotViewLayout.setSelected(0)
        } else {
            rewardView.dotViewLayout.visibility = View.GONE
        }
    }

    override fun onStop() {
        super.onStop()
        // onStop and onStart switch isShowing, which the marquee loop checks before adding a gift,
        // so no barrage is added while the page is stopped.
        rewardView.showGiftView.isShowing = false
    }

    override fun onStart() {
        super.onStart()
        rewardView.showGiftView.isShowing = true
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardView.showGiftView.isShowing = false
        // Ends the marquee loop; removing the listener stops onCoachSelected from running after
        // the fragment is destroyed.
        destroyed = true
        MyCoachManager.removeListener(this)
    }

    override fun onCoachSelected(entity: MyCoachEntity?) {
        if ("cn.callalin.android.account.ACTION_LOGINED" == MyCoachManager.lastAction) {
            // 仅处理本页发起的登录，并避免Activity已经关闭时打开对话框
            if (extraDataKey == MyCoachManager.lastExtraData && activity != null) {
                // A null entity is ignored, so no prompt appears if the coach data is missing
                // after login.
                if (entity != null) showCommentDialog(entity)
            }
        }
    }

    private fun showCommentDialog(entity: MyCoachEntity) {
        // A null bind list returns without any message or dialog.
        val itemList = entity.itemList ?: return
        var found = false
        var dianpingAble = false
        // found means this coach appears in the user's bind list; if the coach is listed more than
        // once, the last match sets dianpingAble.
        itemList.forEach {
            if (it.coachId == coachId) {
                found = true
                dianpingAble = it.isDianpingAble
            }
        }

        // Only a bound coach that can no longer be commented on is blocked; an unbound coach goes
        // on to the dialog and the bind step.
        if (found && !dianpingAble) {
            UiThreadUtils.toast("评价已达上限")
        } else {
            coachDetailModel?.let {
                activity?.let { _act ->
                    val dialog = MessageDialog.MessageDialogBuilder()
                        .withTitle("喜欢${it.name}?")
                        .withMessage("不如去评价一下TA~")
                        .withCancelText("我要吐槽")
                        .withSureText("给个好评")
                        .build()
                    dialog.cancelListener = View.OnClickListener {
                        // Both buttons take the same path; only the logged event differs.
                        handleBinding(found)
                        dialog.dismiss()
                        StatLogger.logDefaultEvent("打赏-吐槽-评价弹窗-打赏教练页")
                    }
                    dialog.sureListener = View.OnClickListener {
                        handleBinding(found)
                        dialog.dismiss()
                        StatLogger.logDefaultEvent("打赏-好评-评价弹窗-打赏教练页")
                    }
                    dialog.show(_act.supportFragmentManager, "引导评价")
                    StatLogger.logDefaultEvent("打赏-评价弹窗呼出-打赏教练页")
                }
            }
        }
    }

    private fun handleBinding(bound: Boolean) {
        if (!bound) {
            // Unbound users must confirm binding before commenting; the comment screen opens only
            // if the bind result says commenting is allowed.
            val dialog = MessageDialog.MessageDialogBuilder()
                .withTitle("绑定该教练")
                .withMessage("只有绑定该教练才能进行点评哦~")
                .withCancelText("取消")
                .withSureText("确认")
                .build()
            dialog.sureListener = View.OnClickListener {
                val referManager = ReferManager.getInstance()
                // The bind source is set before zalroNex so this bind is attributed to the reward
                // page.
                referManager.setBindSource("zalroNex-rewardCoach")
                ZalroNexPresenter(object : ZalroNexView {
                    override fun showBindResult(responseData: CoachStudentBindResult) {
                        activity?.let { act ->
                            val studentCoach = responseData.studentCoach
                            // A null studentCoach in the bind result does nothing, with no toast.
                            studentCoach?.let {
                                if (it.isDianpingAble) {
                                    val launcher = SendCommentActivity.LAUNCHER
                                    val activity = act as Activity
                                    val data = ExtraCommentData()
                                    data.name = it.name
                                    data.placeToken = PlaceTokens.COACH_COMMENT
                                    // The topic id comes from the bind result here, while the
                                    // bound path below uses this page's coachId.
                                    data.topicId = it.coachId
                                    launcher.launch(activity, data)
                                } else {
                                    UiThreadUtils.toast("评价已达上限")
                                }
                            }
                        }
                    }
                }).zalroNex(coachId)
                dialog.dismiss()
            }
            dialog.show(fragmentManager, "绑定教练")
        } else {
            activity?.let { _act ->
                // 跳转评价
                val launcher = SendCommentActivity.LAUNCHER
                val activity = _act as Activity
                val data = ExtraCommentData()
                // Without a loaded detail the comment screen opens with no coach name.
                coachDetailModel?.let {
                    data.name = it.name
                }
                data.placeToken = PlaceTokens.COACH_COMMENT
                data.topicId = coachId
                launcher.launch(activity, data)
            }
        }
    }
}
