/*
 * Holds the shared flow for logging in with an SMS code and leaves the phone number, typed code
 * and success action to subclasses. A non-null bind wires the view's send button to sendSmsCode.
 * That method checks the input, requests a code through CallalinConfig.execute and, on the UI
 * thread, keeps the response and starts a countdown that disables the button. submitLogin needs
 * that stored response, then logs in with its SMS id, saves the returned user and calls
 * onLoginSuccess. The countdown stops on a null bind or when the view leaves its window.
 */
package app.login.presenter

import android.os.CountDownTimer
import android.support.annotation.CallSuper
import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.account.api.data.CheckSmsResponse
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ExceptionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.base.login.view.SmsLoginView
import com.zenranix.elrozo.android.utils.ElrozoUtils

abstract class BaseSmsLoginPresenter<V : SmsLoginView, M : BaseModel>(view: V) : BasePresenter<V, M>(view) {
    protected var model: M? = null

    /**
     * Set only by a successful fetchSmsCode; submitLogin refuses to run while it is null.
     */
    private var smsResponse: CheckSmsResponse? = null
    private var countDownTimer: CountDownTimer? = null

    protected val name: String
        get() = ""

    abstract val phoneNumber: String

    abstract val smsCode: String

    @CallSuper
    override fun bind(model: M?) {
        // A null model only cancels a running countdown; the stored model and click listener stay
        // as they were.
        if (model == null) {
            countDownTimer?.cancel()
        } else {
            this.model = model
            val sendSmsButton = view.getSendSmsButton()
            sendSmsButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    sendSmsCode()
                }
            })
        }
    }

    abstract fun onLoginSuccess()

    fun submitLogin() {
        if (smsResponse == null) {
            UiThreadUtils.toast("请先请求验证码")
            return
        }
        if (StringUtils.isEmpty(smsCode)) {
            UiThreadUtils.toast("请输入验证码")
            return
        }
        CallalinConfig.execute(object : Runnable {
            override fun run() {
                val dialog = ElrozoUtils.showProgressDialog(CallalinConfig.getCurrentActivity(), "正在登录...")
                val manager = AccountManager.getInstance()
                val loginRequest = manager.getAccountApi()
                try {
                    // The SMS id comes from the last fetched response, while the code and phone
                    // are read from the subclass at this point.
                    val result = loginRequest.loginBySmsCode(smsResponse?.getSmsId(), smsCode, phoneNumber)
                    AccountManager.getInstance().saveAuthUser(result)
                    // On success the subclass hook runs before the countdown is cancelled and the
                    // progress dialog is closed.
                    onLoginSuccess()
                    countDownTimer?.cancel()
                    ElrozoUtils.dismissSafely(dialog)
                } catch (e: Exception) {
                    ElrozoUtils.dismissSafely(dialog)
                    val errorMessage = ExceptionUtils.getMessage(e)
                    // An exception with an empty message is shown with a fixed fallback text
                    // instead.
                    UiThreadUtils.toast(if (StringUtils.isEmpty(errorMessage)) "网络连接失败" else errorMessage)
                }
            }
        })
    }

    protected open fun sendSmsCode() {
        val sendSmsButton = view.getSendSmsButton()
        // A running countdown keeps the button disabled, so this blocks a second request until the
        // countdown ends; a view without the button also stops here.
        if (sendSmsButton == null || !sendSmsButton.isEnabled()) {
            UiThreadUtils.toast("请稍候再获取验证码")
            return
        }
        val phone = phoneNumber
        if (StringUtils.isEmpty(phone)) {
            UiThreadUtils.toast("请输入手机号码")
            return
        }
        // The number must be exactly 11 characters, and it is not trimmed here.
        if (phone.length != 11) {
            UiThreadUtils.toast("请输入合法的手机号码")
            return
        }
        CallalinConfig.execute(object : Runnable {
            override fun run() {
                val dialog = ElrozoUtils.showProgressDialog(CallalinConfig.getCurrentActivity(), "正在请求验证码...")
                val manager = AccountManager.getInstance()
                val loginRequest = manager.getAccountApi()
                try {
                    val response = loginRequest.fetchSmsCode(phone, "", "", true)
                    // A null response leaves the earlier smsResponse in place and starts no
                    // countdown.
                    if (response != null) {
                        UiThreadUtils.post(object : Runnable {
                            override fun run() {
                                // Posting keeps the write to smsResponse and the timer start on
                                // the UI thread, where the click handlers read them.
                                smsResponse = response
                                startCountDown(response)
                            }
                        })
                    }
                    ElrozoUtils.dismissSafely(dialog)
                } catch (e: Exception) {
                    ElrozoUtils.dismissSafely(dialog)
                    val errorMessage = ExceptionUtils.getMessage(e)
                    UiThreadUtils.toast(if (StringUtils.isEmpty(errorMessage)) "网络连接失败" else errorMessage)
                }
            }
        })
    }

    protected fun updateResendText(i: Int) {
        val sendSmsButton = view.getSendSmsButton()
        if (sendSmsButton != null) {
            // Any positive count disables the button and shows the seconds left; zero or less
            // re-enables it with the default label.
            if (i > 0) {
                sendSmsButton.setEnabled(false)
                sendSmsButton.setText("重新获取" + i + "s")
            } else {
                sendSmsButton.setEnabled(true)
                sendSmsButton.setText("发送验证码")
            }
        }
    }

    private fun startCountDown(response: CheckSmsResponse) {
        // Rest seconds become the timer length in milliseconds, with a tick each second. For
        // example, 60 gives 60000 ms, and a tick at 59400 ms left shows 59 because the division
        // truncates.
        countDownTimer = object : CountDownTimer(response.getRestSeconds() * 1000L, 1000L) {

            override fun onFinish() {
                updateResendText(0)
            }

            override fun onTick(millisUntilFinished: Long) {
                updateResendText((millisUntilFinished / 1000).toInt())
            }
        }
        countDownTimer!!.start()
    }

    override fun shouldListenViewAttach(): Boolean {
        return true
    }

    /**
     * Cancelling and dropping the timer on detach keeps its ticks from touching the button after
     * the view is gone.
     */
    override fun onViewDetachedFromWindow(v: View?) {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }
}
