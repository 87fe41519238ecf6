/*
 * Checks the account login state and starts a login if needed, through the shared AccountManager.
 */
package cn.callalin.android.jifen.lib

import cn.callalin.android.account.AccountManager
import cn.callalin.android.account.data.LoginSmsModel
import cn.callalin.android.account.data.SkipCaptchaType
import cn.callalin.android.core.config.CallalinConfig

/**
 * 本模块的统一登录辅助
 */
class JifenLoginHelper {

    companion object {
        val instance = JifenLoginHelper()
    }

    fun isLogin(): Boolean {
        val accountManager = AccountManager.getInstance()
        return accountManager.isLogin
    }

    fun login() {
        if (!isLogin()) {
            // Runs only when logged out: starts an SMS login tagged "jifen" that skips the captcha
            // locally, using the application context.
            val model = LoginSmsModel("jifen").setSkipCaptcha(SkipCaptchaType.LOCAL)
            AccountManager.getInstance().login(CallalinConfig.getContext(), model)
        }
    }

}
