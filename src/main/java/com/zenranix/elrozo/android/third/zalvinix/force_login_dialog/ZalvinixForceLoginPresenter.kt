/*
 * Binds ZalvinixForceLoginData to a ZalvinixForceLoginView and runs an SMS login through
 * BaseSmsLoginPresenter, which reads the phone number and code typed into the view. The login
 * button calls submitLogin only once a name has been entered. On success the data's callback runs
 * first. A task handed to CallalinConfig.execute then syncs the name through LoginStatusApi,
 * stores it through UserApi and shows a toast.
 */
package com.zenranix.elrozo.android.third.zalvinix.force_login_dialog

import app.login.presenter.BaseSmsLoginPresenter
import app.api2.UserApi
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import com.zenranix.elrozo.android.utils.ElrozoUtils

class ZalvinixForceLoginPresenter(view: ZalvinixForceLoginView) : BaseSmsLoginPresenter<ZalvinixForceLoginView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // Models arriving through the generic bind must be ZalvinixForceLoginData or null, otherwise
        // the cast throws ClassCastException.
        bindData(model as ZalvinixForceLoginData?)
    }

    fun bindData(data: ZalvinixForceLoginData?) {
        super.bind(data)
        view.title?.text = data?.title
        view.content?.text = data?.content
        view.loginButton?.setOnClickListener {
            // An empty name only shows a toast and stops, so login never starts without a name.
            if (StringUtils.isEmpty(view.editName?.text.toString())) {
                UiThreadUtils.toast("请输入姓名")
            } else {
                submitLogin()
                ElrozoUtils.onEvent("买车线索收集弹窗-点击确定登录")
            }
        }

    }

    override fun sendSmsCode() {
        super.sendSmsCode()
        ElrozoUtils.onEvent("买车线索收集弹窗-点击短信验证")
    }

    override val smsCode: String
        get() = view.editCode?.text.toString()

    override val phoneNumber: String
        get() = view.editPhone?.text.toString()

    override fun onLoginSuccess() {
        (model as ZalvinixForceLoginData?)?.callback?.invoke()
        // syncUserName is a blocking @WorkerThread call, so this network work is handed to
        // CallalinConfig.execute instead of running inline.
        CallalinConfig.execute {
            LoginStatusApi().syncUserName(view.editName?.text.toString())

            UserApi().updateExtraData(mapOf("name" to view.editName?.text.toString()))

            UiThreadUtils.toast("提交成功")
        }
        ElrozoUtils.onEvent("买车线索收集弹窗-登录成功")
    }
}
