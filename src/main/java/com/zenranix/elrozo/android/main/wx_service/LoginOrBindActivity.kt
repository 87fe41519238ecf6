/*
 * Runs a three-step guide screen: log in, bind a WeChat account, then follow an official account.
 * `type` picks the step and `from` the entry point, both read from the launch intent. `updateView`
 * switches between the login/bind panel and the follow panel. A local login broadcast moves the
 * screen on to bind or follow, and a bind success moves it to follow. In the follow step, leaving
 * for WeChat and returning starts a subscription check through `SubscribeApi`, and each step
 * records analytics events.
 */
package com.zenranix.elrozo.android.main.wx_service

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.AppUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.LoginHelper
import com.zenranix.elrozo.android.utils.StatisticsUtils
import login.LoginCallback

/**
 * Desc 微信服务号的三步流程
 *  第一步 登录弹窗
 *  第二步 绑定弹窗
 *  第三步 关注弹窗
 */
class LoginOrBindActivity : ElrozoCoreBaseActivity() {

    /**
     * Login/bind panel; `updateView` shows it or hides it opposite `openWxView`.
     */
    private var loginAndBindView: View? = null
    private var openWxView: View? = null
    private var clipboardManager: ClipboardManager? = null
    private var receiver: MyReceiver? = null
    /**
     * Set in `onPause` and consumed in `onResume` to start the subscription check after returning
     * from WeChat.
     */
    private var needFollowOnResume = false

    private var progressDialog: ProgressDialog? = null
    private var type: Int = TYPE_LOGIN // type=0 第一步（登录账号），type=1第二步（绑定），type=2第三步（关注）
    private var from = FROM_ELROZO_HOME // 入口区分[0驾考首页，1我的，2首页]

    override fun onCreate(savedInstanceState: Bundle?) {
        // 内容延伸到状态栏下方
        val decorView = window.decorView
        // These flags let the content lay out under the status bar, which is made transparent just
        // below.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.TRANSPARENT)
        hideHeader()

        // If the extras are missing, the screen starts at the login step with `FROM_ELROZO_HOME`
        // as the entry.
        type = intent.getIntExtra(EXTRA_TYPE, TYPE_LOGIN)
        from = intent.getIntExtra(EXTRA_TYPE_FROM, FROM_ELROZO_HOME)
        // `initView` must run before `updateView`, because `updateView` toggles the views looked
        // up there.
        initView()
        updateView()
        initReceiver()
    }

    override fun isFitsSystemWindow(): Boolean = false

    private fun initReceiver() {
        receiver = MyReceiver()
        // Registered on the local broadcast manager and unregistered in `onDestroy`.
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver!!, IntentFilter().apply {
            addAction("cn.callalin.android.account.ACTION_LOGINED")
        })
    }

    private fun initView() {

        loginAndBindView = findViewById(R.id.login_and_bing_view)
        openWxView = findViewById(R.id.open_wx_view)

        findViewById<View>(R.id.guanzhu).setOnClickListener {
            sendStatistics("")
            followOfficialAccount()
        }

        findViewById<View>(R.id.close).setOnClickListener {
            handleClose()
            finish()
        }
        // Branches on the live account state, not on `type`. Not logged in: `LoginHelper.login`,
        // whose login broadcast reaches `MyReceiver`. Logged in but unbound: bind directly.
        // Otherwise it only shows a toast.
        findViewById<View>(R.id.login).setOnClickListener {
            sendStatistics("")
            if (!AccountManager.getInstance().isLogin) {
                // 未登录
                ElrozoUtils.onEvent("首页-引导服务号-登录绑定页-登录")
                LoginHelper.login(this)
            } else if (!AccountManager.getInstance().isWeixinBound()) {
                // 未绑定
                ElrozoUtils.onEvent("首页-引导服务号-登录绑定页-绑定")
                startBinding()
            } else {
                UiThreadUtils.toast("您已经绑定成功")
            }

        }
        // After WeChat is opened, the `onPause` flag makes the return to this screen run
        // `followOfficialAccount`.
        findViewById<View>(R.id.submit).setOnClickListener {
            sendStatistics("")
            openWechat()
            when (from) {
                FROM_ELROZO_HOME -> ElrozoUtils.onEvent("驾考首页-引导服务号-关注")
                FROM_MINE -> ElrozoUtils.onEvent("我的-引导服务号-关注")
                FROM_HOME -> ElrozoUtils.onEvent("首页-引导服务号-关注页-关注")
            }

        }
        clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    /**
     * In the login or bind step, closing only logs an event, and only for `FROM_HOME`. In the
     * follow step it also copies the account name to the clipboard.
     */
    private fun handleClose() {
        when (type) {


            TYPE_LOGIN, TYPE_BIND -> {
                if (from == FROM_HOME) {
                    ElrozoUtils.onEvent("首页-引导服务号-登录绑定页-关闭")
                }
            }
            TYPE_FOLLOW -> {
                clipboardManager?.primaryClip = ClipData.newPlainText(null, "示例公众号")
                UiThreadUtils.toast("已复制[示例公众号]到剪切板")
                when (from) {
                    FROM_ELROZO_HOME -> ElrozoUtils.onEvent("驾考首页-引导服务号-关注-关闭")
                    FROM_MINE -> ElrozoUtils.onEvent("我的-引导服务号-关注-关闭")
                    FROM_HOME -> ElrozoUtils.onEvent("首页-引导服务号-关注页-关闭")
                }
            }
        }

    }

    /**
     * Cancel or failure closes the screen. Success switches the same screen to the follow panel
     * without relaunching.
     */
    private fun startBinding() {
        progressDialog = ElrozoUtils.showProgressDialog(CallalinConfig.getCurrentActivity(), "请稍等")
        WxServiceGuideManager.loginByWeixin(this, object : LoginCallback {

            override fun onCancel() {
                dismissProgressDialog()
                finish()
            }

            override fun onSuccess() {
                dismissProgressDialog()
                type = TYPE_FOLLOW
                updateView()
            }

            override fun onFailure(e: Throwable?) {
                dismissProgressDialog()
                finish()
            }

        })
    }

    /**
     * Saves an image through `WxServiceGuideManager`, copies the account name, then launches the
     * WeChat package.
     */
    private fun openWechat() {
        WxServiceGuideManager.saveImageWithPermission()
        UiThreadUtils.toast("已复制[示例公众号]到剪切板")
        clipboardManager?.setPrimaryClip(ClipData.newPlainText(null, "示例公众号"))
        AppUtils.launchApp(WECHAT_PACKAGE)
    }

    /**
     * For login/bind, the step counter is bumped unless this is the first launch
     * (`getLaunchCount() == 1`). For example, on launch 3 with `TYPE_BIND`, the second-step
     * counter goes from n to n+1. The follow branch bumps the third-step counter only for
     * `FROM_HOME`.
     */
    private fun updateView() {
        when (type) {
            TYPE_LOGIN, TYPE_BIND -> {
                loginAndBindView?.visibility = View.VISIBLE
                openWxView?.visibility = View.GONE
                ElrozoUtils.onEvent("首页-引导服务号-登录绑定页-展示")
                // This early return also skips the trailing `sendStatistics`, so on first launch
                // the login/bind panel records no statistics event.
                if (CallalinConfig.getLaunchCount() == 1) return
                if (type == TYPE_LOGIN) WxServiceGuideManager.setFirstStep(WxServiceGuideManager.getFirstStep() + 1) else WxServiceGuideManager.setSecondStep(WxServiceGuideManager.getSecondStep() + 1)
            }
            TYPE_FOLLOW -> {
                loginAndBindView?.visibility = View.GONE
                openWxView?.visibility = View.VISIBLE
                when (from) {
                    FROM_ELROZO_HOME -> {
                        ElrozoUtils.onEvent("驾考首页-引导服务号-关注-展示")
                        sendStatistics("")
                    }
                    FROM_MINE -> {
                        ElrozoUtils.onEvent("我的-引导服务号-关注-展示")
                        sendStatistics("")
                    }
                    FROM_HOME -> {
                        WxServiceGuideManager.setThirdStep(WxServiceGuideManager.getThirdStep() + 1)
                        ElrozoUtils.onEvent("首页-引导服务号-关注页-展示")
                        sendStatistics("")
                    }
                    else -> sendStatistics("")
                }
                // Returns so the follow step does not reach the trailing `sendStatistics` and
                // record twice.
                return
            }
        }
        // Reached only for login/bind when the launch count is not 1.
        sendStatistics("")
    }

    /**
     * Builds one 引导关注服务号 record with four properties. `followAction` is empty except for 关注 after
     * a confirmed subscription. Example: from `FROM_MINE`, launch count 2, logged in, unbound
     * gives 我的, 已登录, 未绑定, "".
     */
    private fun sendStatistics(followAction: String) {
        // Any from value other than FROM_ELROZO_HOME, FROM_MINE or FROM_HOME is labelled 首次进入流程.
        // On the first launch, entryLabel replaces every label with that value anyway.
        val fromLabel = when (from) {
            FROM_ELROZO_HOME -> "驾考首页"
            FROM_MINE -> "我的"
            FROM_HOME -> "首页"
            else -> "首次进入流程"
        }
        val isFirstFlow = CallalinConfig.getLaunchCount() == 1
        val entryLabel = if (isFirstFlow) "首次进入流程" else fromLabel

        val loginStatus = if (AccountManager.getInstance().isLogin) "已登录" else "未登录"
        val bindStatus = if (AccountManager.getInstance().isWeixinBound()) "绑定" else "未绑定"
        val map = hashMapOf<StatisticsUtils.StatisticsPropertyKey, Any>(
                StatisticsUtils.StatisticsPropertyKey.STR1 to entryLabel,
                StatisticsUtils.StatisticsPropertyKey.STR2 to loginStatus,
                StatisticsUtils.StatisticsPropertyKey.STR3 to bindStatus,
                StatisticsUtils.StatisticsPropertyKey.STR4 to followAction
        )
        StatisticsUtils.recordEventWithProperties("引导关注服务号", map)

    }

    /**
     * The check runs through `CallalinConfig.execute`. Subscribed: record 关注, mark the guide
     * complete, broadcast `ACTION_EXTRA_TYPE_WX` and close. Not subscribed: toast and close. An
     * exception from the other calls: dismiss and toast, but the screen stays open.
     * `hasSubscribed` itself never throws.
     */
    private fun followOfficialAccount() {
        val dialog = ElrozoUtils.showProgressDialog(CallalinConfig.getCurrentActivity(), "请稍等")
        CallalinConfig.execute {
            try {
                val hasSubscribed = SubscribeApi().hasSubscribed()
                if (hasSubscribed) {
                    sendStatistics("关注")
                    UiThreadUtils.toast("关注成功")
                    WxServiceGuideManager.markGuideComplete()
                    // 发送广播
                    CallalinConfig.getLocalBroadcastManager().sendBroadcast(Intent(ACTION_EXTRA_TYPE_WX))
                } else {
                    // 关注失败
                    sendStatistics("")
                    UiThreadUtils.toast("校对失败，请稍后重试")
                }
                dialog?.dismiss()
                finish()
            } catch (e: Exception) {
                LogUtils.debug("zz", e.toString())
                dialog?.dismiss()
                UiThreadUtils.toast("校对失败，请稍后重试")
            }
        }
    }

    /**
     * Any exception from dismissing is logged instead of propagating.
     */
    private fun dismissProgressDialog() {
        try {
            progressDialog?.dismiss()
        } catch (e: Exception) {
            LogUtils.debug("zz", e.toString())
        }
    }


    /**
     * Dismissing here means a progress dialog from binding never outlives the visible screen.
     */
    override fun onPause() {
        super.onPause()
        dismissProgressDialog()
        // Only a pause in the follow step sets this flag, for example leaving for WeChat through
        // openWechat. A pause during login or bind clears it, so switching to follow does not
        // trigger the check on the next resume.
        needFollowOnResume = type == TYPE_FOLLOW

    }

    /**
     * The flag is cleared before the check, so each pause leads to at most one check on resume.
     */
    override fun onResume() {
        super.onResume()
        if (needFollowOnResume && type == TYPE_FOLLOW) {
            needFollowOnResume = false
            followOfficialAccount()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // `receiver` is null only if `onCreate` never reached `initReceiver`.
        receiver?.let {
            CallalinConfig.getLocalBroadcastManager().unregisterReceiver(it)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wxservice_login
    }

    override fun getStatName(): String = "微信服务器号引导页面"

    inner class MyReceiver : BroadcastReceiver() {
        /**
         * The bind branch also bumps the second-step counter through `updateView` before starting
         * the WeChat bind.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            // 监听登录，由登录成功的广播唤起绑定弹窗

            if (AccountManager.getInstance().isWeixinBound()) {
                // 已绑定进入关注弹窗
                type = TYPE_FOLLOW
                updateView()
            } else {
                type = TYPE_BIND
                updateView()
                startBinding()
            }
        }

    }

    companion object {

        const val WECHAT_PACKAGE = "com.tencent.mm"
        /**
         * Intent extra key for the starting step, one of the `TYPE_` values.
         */
        const val EXTRA_TYPE = "extra_type_wx"
        /**
         * Broadcast sent after a confirmed follow.
         */
        const val ACTION_EXTRA_TYPE_WX = "action_extra_type_wx"
        /**
         * Intent extra key for the entry point, one of the `FROM_` values.
         */
        const val EXTRA_TYPE_FROM = "extra_type_from"

        const val FROM_ELROZO_HOME = 0
        const val FROM_MINE = 1
        const val FROM_HOME = 2


        const val TYPE_LOGIN = 0
        const val TYPE_BIND = 1
        const val TYPE_FOLLOW = 2
        /**
         * A null context does nothing. A non-activity context gets `FLAG_ACTIVITY_NEW_TASK`, which
         * Android requires to start an activity from outside an activity.
         */
        fun launch(context: Context?, type: Int, from: Int) {

            context?.let {
                val intent = Intent(it, LoginOrBindActivity::class.java)
                if (!AppUtils.isActivityContext(it)) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                intent.putExtra(EXTRA_TYPE, type)
                intent.putExtra(EXTRA_TYPE_FROM, from)
                it.startActivity(intent)
            }

        }

    }

}
