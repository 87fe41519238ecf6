package com.zenranix.elrozo.android.mine.presenter

import android.content.Intent
import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.jifen.lib.SignInManager
import cn.callalin.android.jifen.lib.SignInStatusListener
import cn.callalin.android.message.MessageManager
import cn.callalin.android.message.activity.MessageGroupActivity
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.mine.sign_in.SignInDialogManager
import com.zenranix.elrozo.android.mine.view.ElrozoMineTitleView
import com.zenranix.elrozo.android.utils.StatisticsUtils
import navigation.UrlRouter

class MineTitlePresenter(view: ElrozoMineTitleView) : BasePresenter<ElrozoMineTitleView, BaseModel>(view) {

    /**
     * When true, the next refresh queries the sign-in status. The query callback clears it, and
     * logged-out refreshes leave it set so the status is fetched after login.
     */
    private var shouldQuerySignIn = true

    override fun bind(model: BaseModel?) {
        updateMessageRedDot()
        refreshUserInfoViews()
        view.msgBtn.setOnClickListener {
            updateMessageRedDot()
            CallalinConfig.getCurrentActivity().startActivity(
                    Intent(CallalinConfig.getCurrentActivity(), MessageGroupActivity::class.java)
            )
            val accountManager = AccountManager.getInstance()
            if (accountManager.isLogin) {
                StatisticsUtils.recordEventWithProperty("我的-消息中心", StatisticsUtils.StatisticsPropertyKey.STR1, "已登录")
            } else {
                StatisticsUtils.recordEventWithProperty("我的-消息中心", StatisticsUtils.StatisticsPropertyKey.STR1, "未登录")
            }
        }
        view.signBtn.setOnClickListener {
            // Set this again so the refresh on return picks up a sign-in made on the sign-in page.
            shouldQuerySignIn = true
            UrlRouter.navigate("http://jifen.nav.example/sign_in")
            val accountManager = AccountManager.getInstance()
            if (accountManager.isLogin) {
                StatisticsUtils.recordEventWithProperty("我的-签到", StatisticsUtils.StatisticsPropertyKey.STR1, "已登录")
            } else {
                StatisticsUtils.recordEventWithProperty("我的-签到", StatisticsUtils.StatisticsPropertyKey.STR1, "未登录")
            }

            // isSelected still reflects the last query, so this records the state from before this
            // click.
            if (view.signBtn.isSelected) {
                StatisticsUtils.recordEventWithProperty("我的-签到", StatisticsUtils.StatisticsPropertyKey.STR2, "已签到")
            } else {
                StatisticsUtils.recordEventWithProperty("我的-签到", StatisticsUtils.StatisticsPropertyKey.STR2, "未签到")
            }
            SignInDialogManager.requestDialog()
        }
        view.userImage.setOnClickListener(UserImageClickListener)
        view.userDefaultImage.setOnClickListener(DefaultImageClickListener)
    }

    /**
     * Locks on the presenter instance. A zero or negative unread count hides the dot.
     */
    @Synchronized
    private fun updateMessageRedDot() {
        val messageUnreadInfo = MessageManager.getUnreadInfo()
        if (messageUnreadInfo.unreadCount > 0) {
            view.redDot.visibility = View.VISIBLE
        } else {
            view.redDot.visibility = View.GONE
        }
    }

    /**
     * With resetSignInQuery true, the callback leaves shouldQuerySignIn set, so the following
     * refresh queries again too.
     */
    private fun refreshUserInfoViews(resetSignInQuery: Boolean = false) {
        if (shouldQuerySignIn) {
            val accountManager = AccountManager.getInstance()
            if (accountManager.isLogin) {
                SignInManager.querySignInStatus(object : SignInStatusListener {
                    override fun onQuerySignInStatus(status: Int) {
                        // status 3 means the user has already signed in
                        this@MineTitlePresenter.view.signBtn.isSelected = status == 3
                        if (!resetSignInQuery) {
                            shouldQuerySignIn = false
                        }
                    }
                })
            } else {
                // A logged-out user is never shown as signed in. The query flag stays set.
                view.signBtn.isSelected = false
            }
        }
        val authUser = AccountManager.getInstance().currentUser
        // Exactly one of the two image views is visible. A null user gets the bundled default
        // avatar.
        if (authUser == null) {
            view.userDefaultImage.visibility = View.VISIBLE
            view.userImage.visibility = View.GONE
            view.userDefaultImage.displayImageResource(R.drawable.elrozo_vip_my_mrtx, 0)
        } else {
            view.userDefaultImage.visibility = View.GONE
            view.userImage.visibility = View.VISIBLE
            view.userImage.displayImage(authUser.getAvatar(), 0)
        }
    }

    fun refreshMineTitle() {
        updateMessageRedDot()
        refreshUserInfoViews()
    }

    /**
     * Queries the status now and keeps later refreshes querying until a normal refresh's callback
     * clears the flag.
     */
    fun forceRefreshUserInfo() {
        shouldQuerySignIn = true
        refreshUserInfoViews(true)
    }
}
