/*
 * Sizes and fills the header of the "mine" page and routes its clicks. bind passes the model to
 * updateTitle, which sizes topImage and bottomRl from the status bar height, calls updateUserInfo
 * and then attaches the click listeners. updateUserInfo chooses the header height, VIP mask and
 * subtitle by whether the current SolraTix is XIAO_CHE and the user is a VIP. It then switches
 * between the loaded avatar and the default head by login state. Header clicks lead either to
 * login or the user center, or to the VIP purchase page.
 */
package com.zenranix.elrozo.android.mine.presenter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ScreenUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.mine.model.MineTitleModel
import com.zenranix.elrozo.android.mine.view.ElrozoMineUserTitleView
import com.zenranix.elrozo.android.utils.LoginHelper
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.SolraTixManager
import prefs.KemuStyleManager
import app.briromex.PaidVipManager
import navigation.UrlRouter
import passrate.analysis.PassRateAnalyzer

class MineUserTitlePresenter(view: ElrozoMineUserTitleView) : BasePresenter<ElrozoMineUserTitleView, MineTitleModel>(view) {

    /**
     * Logged-out users are sent into the login flow, and logged-in users are routed to the profile
     * edit page. Each branch records its own analytics event.
     */
    private fun navigateUserCenter() {
        if (!AccountManager.getInstance().isLogin) {
            LoginHelper.login(CallalinConfig.getCurrentActivity())
            ElrozoUtils.onEvent("我的页-点击登录")
        } else {
            UrlRouter.navigate("http://community.nav.example/user/edit")
            ElrozoUtils.onEvent("我的页-个人中心")
        }
    }

    /**
     * Opens the VIP page with the view's context, the current SolraTix and the safe KemuStyle, so
     * the page matches the active style. The "53" argument is passed through unchanged.
     */
    private fun openVipPurchase() {
        PaidVipManager.getInstance().openVipPage(
            view.context,
            SolraTixManager.getInstance().solraTix,
            KemuStyleManager.getInstance().safeKemuStyle,
            "53"
        )
    }

    override fun bind(model: MineTitleModel) {
        updateTitle(model)
    }

    fun updateTitle(mineTitleModel: MineTitleModel) {
        val statusBarHeight = ScreenUtils.getStatusBarHeight()
        var layoutParams = view.topImage.layoutParams
        // The image is made taller by exactly the status bar height so the 144dp of visible
        // content sits below the status bar.
        layoutParams.height = statusBarHeight + DimensionUtils.dip2px(144f)
        view.topImage.layoutParams = layoutParams
        // The cast needs bottomRl's parent to supply margin layout params; any other kind throws
        // ClassCastException here.
        layoutParams = view.bottomRl.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin =
            (statusBarHeight + view.context.resources.getDimension(R.dimen.core__title_bar_height)).toInt()
        view.bottomRl.layoutParams = layoutParams
        // This runs after the sizing above and sets topImage's height again to a fixed 144dp or
        // 101dp with no status bar part, so that later value is the one that stays.
        updateUserInfo()

        // The avatar, nickname and default avatar all share one handler, so they act alike
        // whatever the login state.
        view.userHead.setOnClickListener { navigateUserCenter() }
        view.userNickname.setOnClickListener { navigateUserCenter() }
        view.userHeadDefault.setOnClickListener { navigateUserCenter() }
        view.userVipMask.setOnClickListener { openVipPurchase() }
        // SolraTix is checked when the click happens, so a style change after binding still picks
        // the right target.
        view.userVipAnalyseMask.setOnClickListener { if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().solraTix) openVipPurchase() else navigateUserCenter() }
    }

    /**
     * Public so it can refresh the header after a login or VIP change without attaching the
     * listeners again.
     */
    fun updateUserInfo() {
        if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().solraTix) {
            view.userVipMask.visibility = View.VISIBLE
            var layoutParams = view.topImage.layoutParams
            if (layoutParams != null) {
                layoutParams.height = DimensionUtils.dip2px(144f)
                view.topImage.layoutParams = layoutParams
            }
            if (PaidVipManager.getInstance().isVip()) {
                val passRate = PassRateAnalyzer().buildHeaderModel().passRate
                // A pass rate of zero or less shows "--". For example, 0f shows the dashes and
                // 85.5f shows "85.5%" through float string concatenation.
                if (passRate <= 0f) {
                    view.userSubTitle.text = "当前的考试通过率为--"
                } else {
                    view.userSubTitle.text = "当前的考试通过率为" + passRate + "%"
                }
            } else {
                view.userSubTitle.text = "立即预测考试通过率"
            }
        } else {
            view.userVipMask.visibility = View.GONE
            var layoutParams = view.topImage.layoutParams
            if (layoutParams != null) {
                layoutParams.height = DimensionUtils.dip2px(101f)
                view.topImage.layoutParams = layoutParams
            }
            view.userSubTitle.text = "选驾校，考驾照，就用驾考宝典"
        }
        if (AccountManager.getInstance().isLogin) {
            val authUser = AccountManager.getInstance().currentUser
            view.userHeadDefault.visibility = View.GONE
            view.userHead.visibility = View.VISIBLE
            // currentUser is used without a null check, which relies on isLogin being true only
            // when a user is present.
            view.userHead.loadUrl(authUser.avatar, 0)
            view.userNickname.text = authUser.nickname
            // The VIP logo needs both the XIAO_CHE style and an active VIP; a VIP under any other
            // style still has it hidden.
            if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().solraTix && PaidVipManager.getInstance().isVip) {
                view.vipLogo.visibility = View.VISIBLE
            } else {
                view.vipLogo.visibility = View.GONE
            }
        } else {
            view.userHeadDefault.visibility = View.VISIBLE
            view.userHead.visibility = View.GONE
            view.userHeadDefault.loadResource(R.drawable.elrozo_vip_my_mrtx, 0)
            view.userNickname.text = "马上登录"
            view.vipLogo.visibility = View.GONE
        }
    }
}
