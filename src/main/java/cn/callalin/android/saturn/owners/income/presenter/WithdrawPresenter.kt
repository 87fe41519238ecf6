/*
 * Holds the balance data behind a withdraw screen and submits withdrawal requests for a
 * BalanceFragment. requestData starts a BalanceRequestCallback for the fragment. withdraw checks
 * the amount format, then runs the IncomeApi call inside a LoadingTask with a progress text and
 * posts the outcome through UiThreadUtils. The fragment is reached only through a WeakReference,
 * and the success and failure handling first checks that it still exists and is not destroyed.
 */
package cn.callalin.android.saturn.owners.income.presenter

import android.app.Activity
import apitask.TaskRunner
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.saturn.owners.income.fragment.BalanceFragment
import cn.callalin.android.saturn.owners.income.fragment.IncomeNavigator
import cn.callalin.android.saturn.owners.income.model.BalanceModel
import owners.income.api.IncomeApi
import loading.LoadingTask
import java.lang.ref.WeakReference

class WithdrawPresenter(fragment: BalanceFragment) {
    /**
     * Read by the three getters below, which fall back to 0.0 while it is null.
     */
    var balanceModel: BalanceModel? = null
    val reference: WeakReference<BalanceFragment> by lazy { WeakReference(fragment) }

    fun getBalance(): Double {
        return balanceModel?.balance ?: 0.0
    }

    fun getMaxAmount(): Double {
        return balanceModel?.maxAmount ?: 0.0
    }

    fun getAllowance(): Double {
        return balanceModel?.allowance ?: 0.0
    }

    fun requestData() {
        TaskRunner.execute(BalanceRequestCallback(reference.get()))
    }

    fun withdraw(money: String) {
        try {
            // The parsed value is discarded and the original string is sent, so this is only a
            // format check: "12.5" passes, while "" or "12,5" stops here with a toast.
            money.toDouble()
        } catch (e: Exception) {
            UiThreadUtils.toast("提现金额格式不正确")
            return
        }
        val activity = reference.get()!!.activity
        LoadingTask(activity).execute(object : LoadingTask.Callback {
            override fun doLoading() {
                val apiResponse = IncomeApi().applyForWithdraw(money)
                UiThreadUtils.post {
                    val fragment = reference.get()
                    if (fragment != null && !fragment.isDestroyed) {
                        if (apiResponse.isSuccess) {
                            UiThreadUtils.toast("提现申请成功")
                            // On success the hosting activity is finished with RESULT_OK before
                            // IncomeNavigator is notified.
                            fragment.activity?.run {
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                            IncomeNavigator.onWithdrawSuccess()
                        } else {
                            UiThreadUtils.toast(apiResponse.message)
                        }
                    }
                }
            }

            override fun onException(ex: Exception) {
                // Prefers the server message carried by an ApiException; any other exception, or
                // one without a message, gets the fixed network-failure text.
                val msUserPrompt = if (ex is ApiException && ex.apiResponse != null && ex.apiResponse.message != null) {
                    ex.apiResponse.message
                } else {
                    "网络异常，提现申请失败"
                }
                UiThreadUtils.toast(msUserPrompt)
            }
        }, "提交中")
    }
}
