/*
 * Drives a home-screen punch-card view: it fills the title, subtitle and right button from today's
 * progress, and hides the card when no progress exists. It opens the detail screen or the login
 * flow on click. refreshCard picks the state; bind, progress broadcasts and login changes all go
 * through it. The receiver registered at construction is released only by onDestroy.
 */
package com.zenranix.elrozo.android.main.punch_card.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.main.model.MainCardPlanModel
import com.zenranix.elrozo.android.main.punch_card.PunchCardDetailActivity
import com.zenranix.elrozo.android.main.punch_card.getTodayProgress
import com.zenranix.elrozo.android.main.punch_card.model.PunchCardInfoData
import com.zenranix.elrozo.android.main.punch_card.view.MainPlanCardView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.LoginHelper
import org.jetbrains.anko.backgroundResource
import prefs.KemuStyleManager

class PunchCardPresenter(view: MainPlanCardView?) : BasePresenter<MainPlanCardView, MainCardPlanModel>(view) {
    private val progressReceiver: ProgressReceiver = ProgressReceiver()
    /**
     * Null until the card is first hidden; it then holds the layout height that restoreCardHeight
     * puts back.
     */
    private var originalCardHeight: Int? = null

    override fun bind(model: MainCardPlanModel?) {
        bindCardModel(model)
    }

    fun bindCardModel(model: MainCardPlanModel?) {
        // Login is checked at click time, so a user who logs in later goes straight to the detail
        // screen.
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!AccountManager.getInstance().isLogin) {
                    LoginHelper.login(view.context)
                } else {
                    PunchCardDetailActivity.launch(view.context)
                    val kemuStyle = KemuStyleManager.getInstance().getKemuStyle()
                    ElrozoUtils.onEvent("驾考首页-" + kemuStyle.getKemuName() + "-打卡入口")
                }
            }
        })
        refreshCard()
    }

    /**
     * With no data it shows the logged-out text or fetches progress; passing data, as the progress
     * broadcast does, skips the fetch.
     */
    private fun refreshCard(data: PunchCardInfoData? = null) {
        if (!AccountManager.getInstance().isLogin) {
            // A card hidden while logged in must reappear for the logged-out prompt.
            restoreCardHeight()
            view.title.text = "每日20分钟"
            view.subTitle.text = "连续打卡赢好礼"
            view.btnRight.text = "去打卡"
        } else if (data == null) {
            // getTodayProgress runs off the UI thread and its result is posted back before the
            // view is touched; a null result hides the card.
            CallalinConfig.execute(object : Runnable {
                override fun run() {
                    val progress = getTodayProgress()
                    UiThreadUtils.post(object : Runnable {
                        override fun run() {
                            if (progress == null)
                                hideCardHeight()
                            else
                                showProgress(progress)
                        }
                    })
                }

            })
        } else {
            showProgress(data)
        }
    }

    private fun showProgress(data: PunchCardInfoData) {
        restoreCardHeight()
        view.title.text = "已学习 ${roundToMinutes(data.practiceTime)} 分钟"
        view.subTitle.text = CommonUtils.fromHtml("每日学习${roundToMinutes(data.target)}分钟完成打卡，<font color='#333333'> 连续打卡赢好礼！</font>")

        // Missing values count as zero, so a record with neither time nor target shows as complete
        // (0 >= 0).
        var practiceTime: Long = data.practiceTime ?: 0
        var target: Long = data.target ?: 0
        if (practiceTime >= target) {
            view.btnRight.text = "打卡完成"
            view.btnRight.backgroundResource = R.drawable.bg_d8d8d8_left_corner_13dp
            ElrozoUtils.onEvent("打卡活动-打卡完成")
        } else {
            view.btnRight.text = "打卡进度"
            view.btnRight.backgroundResource = R.drawable.bg_gradient_blue_left_corner_13dp
        }
    }

    private fun hideCardHeight() {
        // 没有打卡数据时，隐藏打卡卡片
        var lp = view.layoutParams
        // Captured only on the first hide; a second hide would otherwise save the zeroed height.
        if (originalCardHeight == null) originalCardHeight = lp.height
        lp.height = 0
        view.layoutParams = lp
    }

    private fun restoreCardHeight() {
        // Does nothing if the card was never hidden.
        val height = originalCardHeight ?: return
        val lp = view.layoutParams
        lp.height = height
        view.layoutParams = lp
    }

    private fun roundToMinutes(l: Long?): Long {
        // Adding 30 before integer division by 60 rounds to nearest: 89 gives 1, 90 gives 2.
        return if (l == null) 0 else (l + 30) / 60
    }

    init {
        var intentFilter = IntentFilter("__action_punch_card_progress_changed__")
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGINED")
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGOUT")
        // From Android 13 a runtime receiver must declare whether it is exported; this one is not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CallalinConfig.getContext().registerReceiver(progressReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            CallalinConfig.getContext().registerReceiver(progressReceiver, intentFilter)
        }
        ElrozoUtils.onEvent("打卡活动-参与打卡")
    }

    fun onDestroy() {
        // Pairs with the registration in init; until it runs, the receiver keeps this presenter
        // reachable.
        CallalinConfig.getContext().unregisterReceiver(progressReceiver)
    }

    private inner class ProgressReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) return

            if (intent.action == "__action_punch_card_progress_changed__") {
                // A missing or wrong-typed extra is ignored rather than triggering a refetch.
                var data: PunchCardInfoData? = intent.getSerializableExtra("__extra_punch_card_changed_data__") as? PunchCardInfoData
                if (data != null) refreshCard(data)

            } else if (intent.action == "cn.callalin.android.account.ACTION_LOGOUT" || intent.action == "cn.callalin.android.account.ACTION_LOGINED") {
                // Login or logout changes which branch refreshCard takes, so the card is rebuilt
                // without data.
                refreshCard()
            }
        }
    }

}
