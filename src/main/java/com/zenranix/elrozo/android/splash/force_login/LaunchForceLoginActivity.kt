/*
 * Shows a login prompt built from a LoginSmsModel passed in the launching intent, and closes
 * itself once a login broadcast arrives. start packs the model into the intent, and onCreate reads
 * it back, finishing at once if it is missing. Otherwise onCreate wires the close button, hands
 * the model to a LaunchForceLoginPresenter and registers a receiver for the login action on the
 * application context. The receiverRegistered flag carries state from onCreate to onDestroy, so
 * unregistering happens only after a registration. goBack is overridden with an empty body.
 */
package com.zenranix.elrozo.android.splash.force_login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import cn.callalin.android.account.data.LoginSmsModel
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.LogUtils
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.utils.ElrozoUtils

/**
 * Launch 强制登录
 */
class LaunchForceLoginActivity : ElrozoCoreBaseActivity() {

    private val loginReceiver = LoginReceiver()

    private var receiverRegistered = false

    companion object {

        private const val EXTRA_LOGIN_MODEL = "__extra_login_model__"

        @JvmStatic
        fun start(context: Context, loginSmsModel: LoginSmsModel) {
            val intent = Intent(context, LaunchForceLoginActivity::class.java)
            // Starting an activity from a non-activity context such as the application needs
            // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            if (!ActivityUtils.isActivityContext(context)) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            intent.putExtra(EXTRA_LOGIN_MODEL, loginSmsModel)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hideHeader()
        // The safe cast gives null both when the extra is absent and when it holds another type,
        // and either case leads to the early finish below.
        val login = intent?.getSerializableExtra(EXTRA_LOGIN_MODEL) as? LoginSmsModel

        if (login == null) {
            finish()
            LogUtils.e("LaunchForceLoginActivity", "LoginSmsModel is null")
            return
        }

        ElrozoUtils.onEvent("首次进入流程-引导登录页-展示")

        findViewById<View>(R.id.close).setOnClickListener {
            ElrozoUtils.onEvent("首次进入流程-引导登录页-关闭")
            finish()
        }

        bindLoginMask(login)

        initReceiver()
    }

    private fun initReceiver() {
        val filter = IntentFilter("cn.callalin.android.account.ACTION_LOGINED")
        // The receiver is registered on the application context rather than on this activity, so
        // it outlives the activity unless onDestroy unregisters it.
        CallalinConfig.getContext().registerReceiver(loginReceiver, filter)
        receiverRegistered = true
    }

    private fun bindLoginMask(login: LoginSmsModel) {
        val loginView = findViewById<LaunchForceLoginView>(R.id.login_mask)
        LaunchForceLoginPresenter(loginView).bindLoginModel(login)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_launch_force_login
    }

    override fun getStatName(): String {
        return "启动强制登录"
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is only registered when a login model was passed in
        if (receiverRegistered) {
            CallalinConfig.getContext().unregisterReceiver(loginReceiver)
        }
    }

    private inner class LoginReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) {
                return
            }

            // The registered filter lists only this action, so any intent that reaches this point
            // records the login event and closes the prompt.
            if (intent.action == "cn.callalin.android.account.ACTION_LOGINED") {
                ElrozoUtils.onEvent("首次进入流程-引导登录页-登录")
                finish()
            }
        }
    }

    override fun goBack() {
    }
}
