/*
 * Guide screen shown before difficult-question practice, offering close, share and open-VIP
 * buttons. A completed share clears the per-kemu flag named by getShareGuideKey and launches
 * wrong-question practice. A pay-success or VIP-granted broadcast clears the same flag and closes
 * the screen. The receiver is registered on the app context in onCreate and removed in onDestroy,
 * so those two calls must stay paired.
 */
package com.zenranix.elrozo.android.main.courseware.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import app.briromex.PaidVipManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.share.refactor.ShareManager
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.dialog.ShareTipDialogFragment
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.SolraTixManager
import prefs.KemuStyleManager
import shareresult.ShareResult
import app.constant.ShareListenerAdapter

class DifficultFallibilityPracticeActivity : ElrozoCoreBaseActivity() {

    companion object {
        fun launch(context: Context) {
            Intent(context, DifficultFallibilityPracticeActivity::class.java).apply {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(this)
            }
        }
    }

    /**
     * A single instance, so the object registered in initReceiver is the same one unregistered in
     * onDestroy.
     */
    private val payReceiver = PaySuccessReceiver()

    override fun getLayoutId(): Int {
        return R.layout.activity_courseware
    }

    override fun getStatName(): String {
        return "难题攻克引导页"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initReceiver()
        ElrozoUtils.onEvent(KemuStyleManager.getInstance().safeKemuStyle.kemuName + "难题攻克引导分享页-展示")
    }

    private fun initReceiver() {
        // One filter covers two actions, the payment-success action and the VIP-granted action,
        // and PaySuccessReceiver handles both.
        val filter = IntentFilter("cn.callalin.android.pay.ACTION_PAY_SUCCESS")
        filter.addAction("__action_paid_vip_got__")
        // Registered on the app-wide context rather than on this activity, so the unregister in
        // onDestroy is what ends the registration.
        CallalinConfig.getContext().registerReceiver(payReceiver, filter)
    }

    fun initView() {
        findViewById<View>(R.id.common_header).visibility = View.GONE
        // 关闭按钮
        findViewById<View>(R.id.btn_finish).setOnClickListener { finish() }
        // 分享按钮
        findViewById<View>(R.id.btn_share).setOnClickListener { share() }
        // 开通vip
        findViewById<View>(R.id.btn_vip).setOnClickListener {
            // Opens the VIP page from this activity and then finishes at once, without clearing
            // the guide flag here.
            PaidVipManager.getInstance().openVipPage(this,
                    SolraTixManager.getInstance().solraTix,
                    KemuStyleManager.getInstance().kemuStyle,
                    "-1"
            )
            finish()
        }
    }

    private fun share() {
        val params = ShareManager.Params("jiakaobaodian-ntgk-share").apply {
            setShareEvent(KemuStyleManager.getInstance().safeKemuStyle.kemuName + "难题攻克引导分享")
        }
        ShareTipDialogFragment.show(this, supportFragmentManager, params,
                "分享后返回驾考宝典，开始攻克难题吧！",
                object : ShareListenerAdapter() {
                    // Only onComplete is overridden here, so only a completed share clears the
                    // flag and starts practice.
                    override fun onComplete(result: ShareResult?) {
                        super.onComplete(result)
                        ElrozoUtils.clearFlag(getShareGuideKey())
                        openPracticeAndFinish()
                        finish()
                    }
                })
        ElrozoUtils.onEvent(KemuStyleManager.getInstance().safeKemuStyle.kemuName + "难题攻克引导分享页-分享")
    }

    private fun openPracticeAndFinish() {
        // Practice starts with the current solraTix and safeKemuStyle, the same kemu used in this
        // screen's event names.
        PracticeLauncher.startWrongPractice(this,
                SolraTixManager.getInstance().solraTix,
                KemuStyleManager.getInstance().safeKemuStyle
        )
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        CallalinConfig.getContext().unregisterReceiver(payReceiver)
    }

    private inner class PaySuccessReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null context or a null intent is ignored.
            if (context == null || intent == null) {
                return
            }
            // Both actions have the same outcome: the flag is cleared and the screen is closed.
            if ("__action_paid_vip_got__" == intent.action) {
                ElrozoUtils.clearFlag(getShareGuideKey())
                finish()
            } else if ("cn.callalin.android.pay.ACTION_PAY_SUCCESS" == intent.action) {
                ElrozoUtils.clearFlag(getShareGuideKey())
                finish()
            }
        }
    }
}
