/*
 * Presents the coach-reward page. onCreate adds a right-hand "打赏记录" text button to the title bar,
 * then hosts RewardCoachFragment with the Intent extras, which launch fills with the coach id
 * under coachKey. Tapping the button logs an event, then opens the reward record page if an
 * account is logged in, or starts login otherwise.
 */
package cn.callalin.android.mars.student.refactor.business.coach.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.mars.student.refactor.business.coach.fragment.RewardCoachFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import com.zenranix.elrozo.android.utils.LoginHelper
import jiakaokeyi.app.good.R
import org.jetbrains.anko.textColor
import app.booking.StatLogger

/**
 * 打赏教练页面
 */
class RewardCoachActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val textView = LayoutInflateUtils.inflate(this, R.layout.right_text) as TextView
        textView.text = "打赏记录"
        titleView.setRightView(textView, null)
        // 0xff666666 is an opaque gray ARGB color. The literal is larger than Int.MAX_VALUE, so
        // Kotlin types it as Long, and toInt() keeps the same 32 bits as an Int.
        textView.textColor = 0xff666666.toInt()
        textView.setOnClickListener {
            StatLogger.logEvent("evtetec201605", "打赏-打赏记录-打赏教练页")
            val account = AccountManager.getInstance()
            // Login is checked when the button is tapped, not when the page is created, so a user
            // who logs in later reaches the record page on the next tap.
            if (account.isLogin) {
                RewardRecordActivity.launch(this)
            } else {
                LoginHelper.login(this)
            }
        }
        activityHandler = RewardCoachFragment().apply {
            arguments = intent.extras
        }
        switchFragment(activityHandler)
    }

    override fun getTitleText(): String {
        return "打赏教练"
    }

    companion object RewardCoachLauncher {
        /**
         * 教练ID
         */
        @JvmStatic
        var coachKey = "coach_id"
            /**
             * coachKey is a var with a private setter, so only this companion can change it.
             * launch and every reader of the extra must use its current value.
             */
            private set
        /**
         * 启动打赏教练界面
         *
         * @param context 上下文
         * @param id      教练id
         */
        @JvmStatic
        fun launch(context: Context, id: Long) {
            val intent = Intent(context, RewardCoachActivity::class.java).apply {
                putExtra(coachKey, id)
            }
            MarsCommonUtils.startIntent(context, intent)
        }
    }

}
