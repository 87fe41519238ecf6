/*
 * Fills the practice-exit dialog header from a PracticeExitData: session counts, rounded right
 * rate, elapsed time, a VIP button, overall progress from PracticeDatabase, a one-time share
 * prompt, click listeners and a text ad. bind forwards to bindData, which runs these steps in a
 * fixed order. setupShareView picks a share tier from rightRate and the session data and stores it
 * in resultType and in the header's title and subtitle texts. showShareDialog later reads that
 * state back, renders an offscreen FragmentPracticeShareView into a bitmap and shows it in
 * SharePreviewDialogFragment.
 */
package app.practice.exit

import android.graphics.Bitmap
import android.support.v4.app.FragmentActivity
import android.text.format.DateUtils
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import com.zenranix.elrozo.android.dialog.SharePreviewDialogFragment
import com.zenranix.elrozo.android.practice_refactor.practice_exit.data.PracticeExitData
import com.zenranix.elrozo.android.practice_refactor.practice_exit.view.FragmentPracticeShareView
import com.zenranix.elrozo.android.practice_refactor.practice_exit.view.PracticeExitDialogHeaderView
import com.zenranix.elrozo.android.utils.AdOptionsProvider
import com.zenranix.elrozo.android.utils.ElrozoUtils
import dayrunner.DayRunnerManager
import jiakaokeyi.app.good.R
import prefs.SolraTixManager
import prefs.KemuStyleManager
import app.question.PracticeDatabase
import app.briromex.PaidVipManager
import java.math.BigDecimal
import java.util.Calendar

// 调整练习结果对话框里显示的布局
class PracticeExitHeaderPresenter(view: PracticeExitDialogHeaderView) : MvpPresenter<PracticeExitDialogHeaderView, BaseModel>(view) {

    /**
     * Every header widget access goes through this cast of the presenter's view.
     */
    private val headerView: PracticeExitDialogHeaderView
        get() = view as PracticeExitDialogHeaderView

    /**
     * Key for the DayRunnerManager task that gates the share prompt; when the task is missing or
     * already done, the prompt stays hidden.
     */
    private val cacheKey = "firstPracticeResult.dayRunnerName"
    /**
     * Null until bindData runs; the share tiers and createShareBitmap read it after binding.
     */
    private var practiceExitData: PracticeExitData? = null
    // 顶部返回按钮回调
    var backCallback: (() -> Unit)? = null
    // 错题按钮监听
    var errorQuestionListener: View.OnClickListener? = null
    // 统计结果
    private var rightRate: Int? = null
    // 生成图片样式：0.驾考王者；1.正解小超人；2.神速小能手；3.刷题小先锋；5.未命中时自动分享
    private var resultType = -1

    /**
     * A null model or any model that is not a PracticeExitData fails at the cast.
     */
    override fun bind(model: BaseModel?) {
        bindData(model as PracticeExitData)
    }

    fun bindData(practiceExitData: PracticeExitData) {
        this.practiceExitData = practiceExitData
        /** 头部 */
        headerView.doneCount.text = practiceExitData.doneCount.toString()
        // 正确率
        rightRate = ((practiceExitData.doneCount - practiceExitData.errorCount)
                .toFloat() / practiceExitData.doneCount * 100 + 0.5).toInt()
        // rightRate rounds half up by adding 0.5 before truncating: 47 right of 50 gives 94.5 →
        // 94, and 2 of 3 gives 67.17 → 67.
        headerView.rightRate.text = "$rightRate%"
        // 答题时间
        headerView.doneTime.text = DateUtils.formatElapsedTime(practiceExitData.duration / 1000)
        headerView.errorCount.text = practiceExitData.errorCount.toString()

        // The VIP button shows only for XIAO_CHE; its label reflects isVip at bind time and is not
        // refreshed afterwards.
        if (SolraTixManager.getInstance().solraTix === SolraTix.XIAO_CHE) {
            headerView.vipBtn.visibility = View.VISIBLE

            if (PaidVipManager.getInstance().isVip) {
                headerView.vipBtn.text = "我的VIP"
            } else {
                headerView.vipBtn.text = "拿本加速"
            }

        } else {
            headerView.vipBtn.visibility = View.GONE
        }

        /** 刷题进度 */
        val solraTix = SolraTixManager.getInstance().solraTix
        // 已做题(全部)
        val doneCount = PracticeDatabase.countErrorsInChapters(solraTix, KemuStyleManager.getInstance().safeKemuStyle)
        // 未做题数
        val unDoneCount = PracticeDatabase.countUnansweredIds(KemuStyleManager.getInstance().safeKemuStyle)

        // This doneCount comes from the database for the current kemu style, not from this
        // session's PracticeExitData.
        headerView.doneAllCount.text = doneCount.toString() + "题"
        headerView.undoneCount.text = "未做" + unDoneCount + "题"

        // Percent of all questions done, e.g. 30 done and 70 undone → 30.0.
        headerView.doneCountProgress.setProgress((doneCount * 100).toFloat() / (doneCount + unDoneCount))

        // 分享相关
        headerView.shareView.visibility = View.GONE
        // Must run after rightRate and practiceExitData are set, because the tier choice reads
        // both.
        setupShareView()

        initData()

        loadAd()
    }

    // 设置分享内容
    private fun setupShareView() {
        // resultType is read at click time; for -1 or 5 no branch matches, so an empty event is
        // logged and passed on.
        headerView.shareView.setOnClickListener {
            var shareEvent = ""
            when (resultType) {
                0 -> {
                    shareEvent = "顺序练习结果页-${KemuStyleManager.getInstance().getKemuStyle().kemuName}-驾考王者-引导分享-点击"
                }
                1 -> {
                    shareEvent = "顺序练习结果页-${KemuStyleManager.getInstance().getKemuStyle().kemuName}-正确率-引导分享-点击"
                }
                2 -> {
                    shareEvent = "顺序练习结果页-${KemuStyleManager.getInstance().getKemuStyle().kemuName}-答题速度-引导分享-点击"
                }
                3 -> {
                    shareEvent = "顺序练习结果页-${KemuStyleManager.getInstance().getKemuStyle().kemuName}-当日做题-引导分享-点击"
                }
                else -> {
                }
            }
            ElrozoUtils.onEvent(shareEvent)
            showShareDialog(false, shareEvent.replace("-点击", ""))
        }

        // 分享引导只在首次出现时展示
        val task = DayRunnerManager.DayRunnerTask.get(CallalinConfig.getContext(), cacheKey)
        // Returning here leaves the share view GONE and resultType at -1, but the click listener
        // above is already attached.
        if (task == null || task.isDone()) {
            return
        }
        // Marked done before a tier is chosen, so later binds that get this same task return
        // early.
        task.markDone()
        headerView.shareView.visibility = View.VISIBLE

        // 驾考王者
        if (practiceExitData?.doneCount ?: 0 > 100 && (rightRate ?: 0) > 98) {
            // Top tier needs more than 100 answers in this session and a rate above 98, e.g. 120
            // done with 1 error → 99.
            headerView.shareTitle.text = "驾考王者"
            headerView.shareSub.text = "答题正确率$rightRate%,已超过100%的驾考学员"
            headerView.practiceBg.setImageResource(R.drawable.elrozo_pic_ktfhy_fx_jkwz)
            resultType = 0
            ElrozoUtils.onEvent("顺序练习结果页-${KemuStyleManager.getInstance().getKemuStyle().kemuName}-驾考王者-引导分享-出现")

        } else if ((rightRate ?: 0) >= 80) { // 正解小超人
            // Subtitle buckets: 80–89 → 92%, 90–99 → 95%, 100 → 100%. A 99 with 100 or fewer
            // answers lands here instead of the top tier.
            val range1 = IntRange(80, 89)
            if (rightRate != null && range1.contains(rightRate!!)) {
                headerView.shareSub.text = "答题正确率$rightRate%,已超过92%的驾考学员"
            } else {
                val range2 = IntRange(90, 99)
                if (rightRate != null && range2.contains(rightRate!!)) {
                    headerView.shareSub.text = "答题正确率$rightRate%,已超过95%的驾考学员"
                } else if (rightRate != null && rightRate == 100) {
                    headerView.shareSub.text = "答题正确率$rightRate%,已超过100%的驾考学员"
                }
            }
            headerView.shareTitle.text = "正解小超人"
            headerView.practiceBg.setImageResource(R.drawable.elrozo_pic_ktfhy_fx_zjxcr)
            resultType = 1
            ElrozoUtils.onEvent("顺序练习结果页-${KemuStyleManager.getInstance().getKemuStyle().kemuName}-正确率-引导分享-出现")

        } else {//答题速度, 先算平均时间，再定义参数
            if (practiceExitData != null) {
                val second = practiceExitData!!.duration / 1000
                // The divisor is coerced to at least 1, so zero answers do not divide by zero; the
                // average keeps two decimals, e.g. 95 s over 20 questions → 4.75.
                val averageTime = BigDecimal(second)
                        .divide(BigDecimal((practiceExitData?.doneCount ?: 1).coerceAtLeast(1)), 2, BigDecimal.ROUND_HALF_UP)
                // The speed tier tests total seconds, not the average: 15 s total skips 0..10 and
                // matches 10..20 → 88%, while exactly 10 s matches the first range → 90%.
                if (second <= 20) { // 神速小能手
                    if (second in 0..10) {
                        headerView.shareSub.text = "平均${averageTime}秒/题，已超过90%的驾考学员"
                    } else if (second in 10..20) {
                        headerView.shareSub.text = "平均${averageTime}秒/题，已超过88%的驾考学员"
                    }
                    headerView.shareTitle.text = "神速小能手"
                    headerView.practiceBg.setImageResource(R.drawable.elrozo_pic_ktfhy_fx_ssxns)
                    resultType = 2
                    ElrozoUtils.onEvent("顺序练习结果页-${KemuStyleManager.getInstance().getKemuStyle().kemuName}-答题速度-引导分享-出现")
                    // Returning skips the diligence tier below, which is the fallback when no
                    // speed tier is set.
                    return
                }
            }

            // 刷题小先锋
            val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            // The ranges overlap at their ends, so the first match wins: hour 8 gives 50% and hour
            // 12 gives 45%; the last range covers the rest of HOUR_OF_DAY (0–23).
            if (hour in 0..8) {
                headerView.shareSub.text = "刻苦刷题,已比50%的驾考学员勤奋"
            } else if (hour in 8..12) {
                headerView.shareSub.text = "刻苦刷题,已比45%的驾考学员勤奋"
            } else if (hour in 12..24) {
                headerView.shareSub.text = "刻苦刷题,已比35%的驾考学员勤奋"
            }

            headerView.shareTitle.text = "刷题小先锋"
            headerView.practiceBg.setImageResource(R.drawable.elrozo_pic_ktfhy_fx_stxxf)
            resultType = 3
            ElrozoUtils.onEvent("顺序练习结果页-${KemuStyleManager.getInstance().getKemuStyle().kemuName}-当日做题-引导分享-出现")
        }
    }

    // 加载广告
    private fun loadAd() {
        val adView = headerView.adView
        val builder = AdOptionsProvider.getDefault().createDefaultAdOptionsBuilder2(326).setStyle(AdOptions.Style.TEXT)
        AdManager.getInstance().showAdInView(adView,
                builder.build(),
                object : AdListener {
                    // The ad view and mask become visible only for a non-empty result; errors hide
                    // both, and other callbacks leave visibility as it is.
                    override fun onAdLoaded(adItemHandlers: List<AdItemHandler>) {
                        if (CollectionUtils.isNotEmpty(adItemHandlers)) {
                            adView.visibility = View.VISIBLE
                            headerView.adMask.visibility = View.VISIBLE
                        }
                    }

                    override fun onReceiveError(throwable: Throwable) {
                        adView.visibility = View.GONE
                        headerView.adMask.visibility = View.GONE
                    }

                    override fun onAdDismiss() {}

                    override fun onLeaveApp() {}
                })
    }

    // 分享弹窗
    fun showShareDialog(isAuto: Boolean = false, shareEvent: String) {
        // An automatic share without a chosen tier switches to 5; this value persists, so a later
        // click on the share view logs an empty event.
        if (isAuto && resultType == -1) {
            resultType = 5
        }
        // The bitmap is rendered even if the activity checks below then stop the dialog.
        val bitmap = createShareBitmap()
        if (bitmap != null) {
            val context = headerView.context
            if (context is FragmentActivity) {
                if (!context.isFinishing) {
                    val supportFragmentManager = context.supportFragmentManager
                    // While the fragment manager's state is saved, the dialog is dropped rather
                    // than shown later.
                    if (!supportFragmentManager.isStateSaved) {
                        SharePreviewDialogFragment.show(context, supportFragmentManager, bitmap, shareEvent)
                    }
                }
            }
        }
    }

    // 初始化监听
    private fun initData() {
        // The VIP page opens first, then the event is chosen from isVip as read after that call.
        headerView.vipBtn.setOnClickListener {
            PaidVipManager.getInstance().openVipPage(headerView.context, null, null, "33")
            if (PaidVipManager.getInstance().isVip) {
                ElrozoUtils.onEvent("答题返回页-我的VIP")
            } else {
                ElrozoUtils.onEvent("答题返回页-抢保过服务")
            }
        }
        // Both listeners go through nullable properties, so they may be assigned after bindData;
        // while they are null, a click does nothing.
        headerView.errorQuestionBtn.setOnClickListener { errorQuestionListener?.onClick(it) }
        headerView.topBack.setOnClickListener { backCallback?.invoke() }
    }

    // 创建分享的bitmap
    private fun createShareBitmap(): Bitmap? {
        // The view is laid out offscreen to the screen width minus 40dp, with unbounded height,
        // e.g. 1080 px at density 3 → 960 px wide.
        val practiceExitShareView = FragmentPracticeShareView.create(headerView.context)
        // Title and subtitle come from the header's text views, so the image shows whatever
        // setupShareView last set there, or the layout's own texts if the prompt was skipped.
        val title = headerView.shareTitle.text
        val sub = headerView.shareSub.text
        practiceExitShareView.fillShareContent(practiceExitData, title, sub, rightRate ?: 0, resultType)
        // 计算宽高
        practiceExitShareView.measure(View.MeasureSpec.makeMeasureSpec(CloseUtils.getDisplayMetrics().widthPixels - DimensionUtils.dip2px(40f), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        practiceExitShareView.layout(0, 0, practiceExitShareView.measuredWidth, practiceExitShareView.measuredHeight)
        practiceExitShareView.isDrawingCacheEnabled = true
        practiceExitShareView.buildDrawingCache()
        // The copy is taken before the cache is disabled, because turning the cache off drops its
        // bitmap.
        val bitmap = Bitmap.createBitmap(practiceExitShareView.drawingCache)
        practiceExitShareView.isDrawingCacheEnabled = false
        return bitmap
    }

}
