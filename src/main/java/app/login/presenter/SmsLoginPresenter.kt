/*
 * Drives the SMS login dialog view directly: it fills the fields from the model, sends a code
 * request, counts down to the next resend and logs in. bindModel is the entry point. With a model
 * it wires the resend, login and close buttons, and with null it asks the DismissListener to close
 * and stops the timer. requestSmsCode stores the fetched response and starts the countdown on the
 * UI thread. submitLogin needs that response before it logs in with the code and phone read from
 * the view fields. Every success or close path calls onDismissRequest and cancels the countdown.
 */
package app.login.presenter

import android.os.CountDownTimer
import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.account.api.data.CheckSmsResponse
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ExceptionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.base.login.model.ElrozoLoginSmsModel
import com.zenranix.elrozo.android.base.login.view.ElrozoLoginSmsDialogView
import com.zenranix.elrozo.android.utils.ElrozoUtils

class SmsLoginPresenter(view: ElrozoLoginSmsDialogView, private var listener: DismissListener?) : BasePresenter<ElrozoLoginSmsDialogView, BaseModel>(view) {

    /**
     * Holds the last fetched code response, whose SMS id is sent with the login; while it is null,
     * submitLogin refuses to run.
     */
    private var smsResponse: CheckSmsResponse? = null
    private var countDownTimer: CountDownTimer? = null

    /**
     * A model that is not a ElrozoLoginSmsModel throws ClassCastException. Null passes through the
     * nullable cast.
     */
    override fun bind(model: BaseModel?) {
        bindModel(model as ElrozoLoginSmsModel?)
    }

    fun bindModel(model: ElrozoLoginSmsModel?) {
        if (model == null) {
            listener?.onDismissRequest()
            countDownTimer?.cancel()
        } else {
            // Empty model fields leave whatever the view already shows.
            if (StringUtils.isNotEmpty(model.phoneNumber)) {
                val etPhone = view.getEtPhone()
                etPhone.setText(model.phoneNumber)
            }
            if (StringUtils.isNotEmpty(model.title)) {
                val title = view.getTitle()
                title.setText(model.title)
            }
            if (StringUtils.isNotEmpty(model.subTitle)) {
                val subTitle = view.getSubTitle()
                subTitle.setText(model.subTitle)
            }
            // The click listeners replace earlier ones, while each non-null bind adds one more
            // attach listener.
            view.getBtnResend().setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    requestSmsCode()
                }
            })
            // Leaving the window by any path stops the countdown.
            view.getBtnResend().addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // Detaching only cancels the timer; it does not ask for a dismiss.
                    countDownTimer?.cancel()
                }
            })
            view.getBtnLogin().setOnClickListener(object : View.OnClickListener  {
                override fun onClick(v: View) {
                    submitLogin()
                }
            })
            view.getClose().setOnClickListener(object : View.OnClickListener  {
                override fun onClick(v: View) {
                    listener?.onDismissRequest()
                    countDownTimer?.cancel()
                }
            })
        }
    }

    private fun submitLogin() {
        if (smsResponse == null) {
            UiThreadUtils.toast("请先请求验证码")
            return
        }
        val etCode = view.getEtCode()
        val code = etCode.text.toString()
        val etPhone = view.getEtPhone()
        // The phone is re-read from the field at submit time, so it is whatever the field holds
        // then, not necessarily the number the code was sent to.
        val phone = etPhone.text.toString()
        if (StringUtils.isEmpty(code)) {
            UiThreadUtils.toast("请输入验证码")
            return
        }
        CallalinConfig.execute(object : Runnable {
            override fun run() {
                val dialog = ElrozoUtils.showProgressDialog(CallalinConfig.getCurrentActivity(), "正在登录...")
                val manager = AccountManager.getInstance()
                val loginRequest = manager.getAccountApi()
                try {
                    val response = loginRequest.loginBySmsCode(smsResponse?.getSmsId(), code, phone)
                    AccountManager.getInstance().saveAuthUser(response)
                    // Success asks the listener to dismiss before stopping the countdown and
                    // closing the progress dialog; with the fragment as listener, this dismisses
                    // the whole dialog.
                    listener?.onDismissRequest()
                    countDownTimer?.cancel()
                    dialog.dismiss()
                } catch (e: Exception) {
                    dialog.dismiss()
                    val errorMessage = ExceptionUtils.getMessage(e)
                    UiThreadUtils.toast(if (StringUtils.isEmpty(errorMessage)) "网络连接失败" else errorMessage)
                }
            }
        })
    }

    private fun requestSmsCode() {
        val etPhone = view.getEtPhone()
        // Surrounding spaces are trimmed before the 11-character check, so a padded entry still
        // passes when 11 characters remain.
        val phone = etPhone.text.toString().trim()
        if (StringUtils.isEmpty(phone)) {
            UiThreadUtils.toast("请输入手机号码")
            return
        }
        if (phone.length != 11) {
            UiThreadUtils.toast("请输入合法的手机号码")
            return
        }
        // No check on the button state is made here; during a countdown the button is disabled,
        // which keeps clicks from reaching this method.
        CallalinConfig.execute(object : Runnable {
            override fun run() {
                val dialog = ElrozoUtils.showProgressDialog(CallalinConfig.getCurrentActivity(), "正在请求验证码...")
                val manager = AccountManager.getInstance()
                val loginRequest = manager.getAccountApi()
                try {
                    val response = loginRequest.fetchSmsCode(phone, "", "", true)
                    // A null response leaves the old smsResponse and shows no countdown, but the
                    // progress dialog still closes.
                    if (response != null) {
                        UiThreadUtils.post(object : Runnable {
                            override fun run() {
                                smsResponse = response
                                startCountDown(response)
                            }
                        })
                    }
                    dialog.dismiss()
                } catch (e: Exception) {
                    dialog.dismiss()
                    val errorMessage = ExceptionUtils.getMessage(e)
                    UiThreadUtils.toast(if (StringUtils.isEmpty(errorMessage)) "网络连接失败" else errorMessage)
                }
            }
        })
    }

    /**
     * 触发倒计时
     */
    private fun startCountDown(response: CheckSmsResponse) {
        // Rest seconds become milliseconds with one-second ticks. For example, 30 gives 30000 ms,
        // and a tick at 29700 ms left shows 29 because the division truncates.
        countDownTimer = object : CountDownTimer(response.getRestSeconds() * 1000L, 1000L) {
            override fun onFinish() {
                updateResendButton(0)
            }

            override fun onTick(millisUntilFinished: Long) {
                updateResendButton((millisUntilFinished / 1000).toInt())
            }
        }
        countDownTimer!!.start()
    }

    private fun updateResendButton(i: Int) {
        // Positive counts keep the button disabled with the seconds in its label; zero, from
        // onFinish, re-enables it with the default text.
        if (i > 0) {
            view.getBtnResend().setEnabled(false)
            view.getBtnResend().setText("重新获取" + i + "s")
        } else {
            view.getBtnResend().setEnabled(true)
            view.getBtnResend().setText("发送验证码")
        }
    }

    /**
     * Implemented by the dialog fragment so that it dismisses itself when the presenter asks.
     */
    interface DismissListener {
        fun onDismissRequest()
    }
}
