/*
 * Drives a home-screen entry that leads users to a WeChat service account. bindModel installs the
 * click handler and then sets the entry's visibility. A click either opens LoginOrBindActivity
 * directly or first starts a WeChat login behind a progress dialog. The entry is shown with a
 * slide-in only when four conditions hold: the guide is incomplete, the remote flag is on, a
 * current user exists, and the vehicle type is XIAO_CHE.
 */
package app.exam.wxservice

import android.app.ProgressDialog
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.config.RemoteConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.main.wx_service.LoginOrBindActivity
import com.zenranix.elrozo.android.main.wx_service.WxServiceGuideManager
import com.zenranix.elrozo.android.main.wx_service.model.MaineWXServiceModel
import com.zenranix.elrozo.android.main.wx_service.view.ElrozoMainWxServiceView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import login.LoginCallback
import prefs.SolraTixManager

class MainWxServicePresenter(view: ElrozoMainWxServiceView) : BasePresenter<ElrozoMainWxServiceView, BaseModel>(view) {
    /**
     * Held so that the login callbacks can dismiss the dialog shown when the login began. Each new
     * attempt replaces it.
     */
    private var progressDialog: ProgressDialog? = null

    override fun bind(model: BaseModel?) {
        // The cast requires the model to be a MaineWXServiceModel or null. Any other type throws
        // here.
        bindModel(model as MaineWXServiceModel?)
    }

    fun bindModel(model: MaineWXServiceModel?) {
        (view as ElrozoMainWxServiceView).setOnClickListener {
            ElrozoUtils.onEvent("驾考首页-引导服务号入口")
            var account = AccountManager.getInstance()
            // The click tests isLogin, while refreshVisibility tests getCurrentUser. A logged-in
            // user goes straight to the follow page.
            if (account.isLogin()) { // 已经绑定跳转
                ElrozoUtils.onEvent("驾考首页-引导服务号-已绑定")
                LoginOrBindActivity.launch((view as ElrozoMainWxServiceView).getContext(), LoginOrBindActivity.TYPE_FOLLOW, LoginOrBindActivity.FROM_ELROZO_HOME)
            } else { // 未绑定
                ElrozoUtils.onEvent("驾考首页-引导服务号-未绑定")
                startBinding()
            }
        }
        refreshVisibility()
    }

    private fun startBinding() {
        // Both the dialog and the login use the current activity rather than the view's context.
        progressDialog = ElrozoUtils.showProgressDialog(CallalinConfig.getCurrentActivity(), "您还未绑定微信，正在调起授权...")
        WxServiceGuideManager.loginByWeixin(CallalinConfig.getCurrentActivity(), object : LoginCallback {
            override fun onSuccess() {
                dismissProgressDialog()
                // Only success opens the follow page. Failure and cancel just close the dialog and
                // leave the entry as it is.
                LoginOrBindActivity.launch((view as ElrozoMainWxServiceView).getContext(), LoginOrBindActivity.TYPE_FOLLOW, LoginOrBindActivity.FROM_ELROZO_HOME)
            }

            override fun onFailure(e: Throwable?) {
                dismissProgressDialog()
            }

            override fun onCancel() {
                dismissProgressDialog()
            }
        })
    }

    private fun dismissProgressDialog() {
        try {
            // Any exception from dismiss is logged at debug level and swallowed, so a callback
            // never fails on it.
            if (progressDialog != null) progressDialog?.dismiss()
        } catch (e: Exception) {
            LogUtils.debug("zz", e.toString())
        }
    }


    /**
     * All four conditions must hold to show the entry. If any one is false, the entry is set to
     * GONE and takes no layout space.
     */
    fun refreshVisibility() {
        val isGuideServerEnable = RemoteConfig.getInstance().getBoolean("jk_guide_service", false)
        var account = AccountManager.getInstance()
        var loginSuccess = account.getCurrentUser()

        if (!WxServiceGuideManager.isGuideComplete() && isGuideServerEnable && loginSuccess != null && SolraTixManager.getInstance().solraTix == SolraTix.XIAO_CHE) {
            (view as ElrozoMainWxServiceView).getLl().visibility = View.VISIBLE
            ElrozoUtils.onEvent("驾考首页-引导服务号入口-展示")
            // Relative-to-parent Y moving from -1 to 0 slides the container down one parent height
            // into place over 500 ms. Every call that shows the entry replays the animation and
            // logs the show event again.
            val animation = TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1f,
                    Animation.RELATIVE_TO_PARENT, 0f)

            // 设置动画持续时间
            animation.duration = 500

            // 设置动画效果
            (view as ElrozoMainWxServiceView).getLl().startAnimation(animation)
        } else {
            (view as ElrozoMainWxServiceView).getLl().visibility = View.GONE
        }
    }


    /**
     * Hides the entry without touching the remote flag or guide state, so a later
     * refreshVisibility can show it again.
     */
    fun hide() {
        (view as ElrozoMainWxServiceView).getLl().visibility = View.GONE
    }

}
