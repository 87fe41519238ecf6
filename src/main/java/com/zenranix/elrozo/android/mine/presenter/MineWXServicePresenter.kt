/*
 * Drives a card on the "mine" page that invites the user to follow a service account through
 * Weixin. bind sets the click handler and background, then refreshGuideView decides whether the
 * card is shown. A click with Weixin already bound opens LoginOrBindActivity in follow mode
 * straight away. Otherwise a progress dialog is stored in progressDialog, a Weixin login starts,
 * and each callback closes that dialog through dismissAuthDialog. Only success goes on to
 * LoginOrBindActivity.
 */
package com.zenranix.elrozo.android.mine.presenter

import android.app.ProgressDialog
import android.view.View

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.config.RemoteConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.main.wx_service.LoginOrBindActivity
import com.zenranix.elrozo.android.main.wx_service.WxServiceGuideManager
import com.zenranix.elrozo.android.mine.model.MineWXServiceModel
import com.zenranix.elrozo.android.mine.view.ElrozoMineWXServiceView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import login.LoginCallback
import prefs.SolraTixManager

class MineWXServicePresenter(view: ElrozoMineWXServiceView) : BasePresenter<ElrozoMineWXServiceView, MineWXServiceModel>(view) {

    /**
     * Set by requestWxAuthorization and read by dismissAuthDialog, so the login callbacks can
     * close the dialog shown before the login started.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Each call replaces the view's click listener, so repeated binds do not stack handlers.
     */
    fun bindWxService(model: MineWXServiceModel?) {
        view.setOnClickListener {
            ElrozoUtils.onEvent("我的-引导服务号-立即关注入口")
            if (AccountManager.getInstance().isWeixinBound()) {
                ElrozoUtils.onEvent("我的-引导服务号-已绑定")
                LoginOrBindActivity.launch(view.context, LoginOrBindActivity.TYPE_FOLLOW, LoginOrBindActivity.FROM_MINE)
            } else {
                ElrozoUtils.onEvent("我的-引导服务号-未绑定")
                requestWxAuthorization()
            }
        }
        // The -1 argument is passed to loadResource unchanged.
        view.bg.loadResource(R.drawable.elrozo_pic_fwhtg_wdrk, -1)
        refreshGuideView()
    }

    private fun requestWxAuthorization() {
        progressDialog = ElrozoUtils.showProgressDialog(
            CallalinConfig.getCurrentActivity(),
            "您还未绑定微信，正在调起授权..."
        )
        WxServiceGuideManager.loginByWeixin(
            CallalinConfig.getCurrentActivity(),
            object : LoginCallback {
                override fun onSuccess() {
                    dismissAuthDialog()
                    LoginOrBindActivity.launch(view.context, LoginOrBindActivity.TYPE_FOLLOW, LoginOrBindActivity.FROM_MINE)
                }

                override fun onFailure(e: Throwable?) {
                    dismissAuthDialog()
                }

                override fun onCancel() {
                    dismissAuthDialog()
                }
            })
    }

    private fun dismissAuthDialog() {
        try {
            // Any exception from dismiss is logged at debug level and swallowed, so the callback
            // that called it still runs to the end.
            progressDialog?.dismiss()
        } catch (e: Exception) {
            LogUtils.d("zz", e.toString())
        }
    }

    fun refreshGuideView() {
        // false is the fallback passed for the remote flag, so the card stays hidden unless
        // jk_guide_service is turned on.
        val needShow =
            RemoteConfig.getInstance().getBoolean("jk_guide_service", false)
        val authUser = AccountManager.getInstance().currentUser
        // All four conditions must hold. For example, with the flag on, a logged-in user and
        // XIAO_CHE but the guide already complete, the card is hidden.
        if (!WxServiceGuideManager.isGuideComplete()
            && needShow && authUser != null && SolraTixManager.getInstance().solraTix == SolraTix.XIAO_CHE
        ) {
            view.rl.visibility = View.VISIBLE
            // The display event fires on every refresh that shows the card, not once per session.
            ElrozoUtils.onEvent("我的-引导服务号-立即关注入口-展示")
        } else {
            view.rl.visibility = View.GONE
        }
    }

    override fun bind(model: MineWXServiceModel?) {
        bindWxService(model)
    }

    /**
     * Only hides the card; a later refreshGuideView can show it again.
     */
    fun hide() {
        view.rl.visibility = View.GONE
    }
}
