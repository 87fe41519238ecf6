package com.zenranix.elrozo.android.mine.presenter

import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import com.zenranix.elrozo.android.utils.LoginHelper
import navigation.UrlRouter

/**
 * A stateless shared listener. It sends logged-out users to login and logged-in users to the
 * profile edit route.
 */
internal object UserImageClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val accountManager = AccountManager.getInstance()
        if (!accountManager.isLogin) {
            LoginHelper.login(CallalinConfig.getCurrentActivity())
        } else {
            UrlRouter.navigate("http://saturn.nav.example/user/edit")
        }
    }
}
