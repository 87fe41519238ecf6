/*
 * Connects the login prompt's views to the SMS login flow inherited from BaseSmsLoginPresenter.
 * bindLoginModel runs the base bind first and then sets three click handlers: the agreement link
 * opens a web page, OK calls submitLogin, and the other-login option passes the model to
 * AccountManager. The phone number and SMS code overrides are read from the input fields each time
 * they are accessed.
 */
package com.zenranix.elrozo.android.splash.force_login

import cn.callalin.android.account.AccountManager
import cn.callalin.android.account.data.LoginSmsModel
import navigation.UrlRouter
import cn.callalin.android.ui.framework.mvp.BaseModel
import app.login.presenter.BaseSmsLoginPresenter

class LaunchForceLoginPresenter(view: LaunchForceLoginView) : BaseSmsLoginPresenter<LaunchForceLoginView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // A non-null model of another type makes this cast throw ClassCastException.
        bindLoginModel(model as LoginSmsModel?)
    }

    fun bindLoginModel(loginModel: LoginSmsModel?) {
        super.bind(loginModel)
        (view as LaunchForceLoginView).regAgreement.setOnClickListener {
            UrlRouter.openUrl(
                    (view as LaunchForceLoginView).context,
                    "https://agreement.example/agreement-policy/fuwu-xieyi.html",
                    "用户协议"
            )
        }

        (view as LaunchForceLoginView).btnOk.setOnClickListener {
            submitLogin()
        }

        (view as LaunchForceLoginView).otherLogin.setOnClickListener {
            val manager = AccountManager.getInstance()
            // The same model given to bindLoginModel is passed on here, so a null model reaches
            // AccountManager as null.
            manager.login((view as LaunchForceLoginView).context, loginModel)
        }
    }


    override val smsCode: String
        get() = (view as LaunchForceLoginView).smsCodeInput.text.toString()

    override val phoneNumber: String
        get() = (view as LaunchForceLoginView).usernameInput.text.toString()

    override fun onLoginSuccess() {
    }
}
