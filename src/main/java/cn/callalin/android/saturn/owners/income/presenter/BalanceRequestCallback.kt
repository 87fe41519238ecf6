/*
 * Fetches the account balance as an ActivityApiTask and delivers it to the hosting
 * BalanceFragment. request does the work through fetchBalance. onApiSuccess passes the result to
 * showBalance, which sets it on the fragment, or reroutes a null model to onApiFailure as an
 * HttpException. Both paths check isDestroyed first, so a fragment that is already gone is left
 * untouched.
 */
package cn.callalin.android.saturn.owners.income.presenter

import apitask.ActivityApiTask
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.saturn.owners.income.fragment.BalanceFragment
import cn.callalin.android.saturn.owners.income.model.BalanceModel
import owners.income.api.IncomeApi

/**
 * The fragment passed in becomes the task's host. showBalance and onApiFailure cast that host
 * back to BalanceFragment, so it has to be one.
 */
internal class BalanceRequestCallback(fragment: BalanceFragment?) :
        ActivityApiTask<BalanceFragment?, BalanceModel>(fragment) {

    override fun onApiSuccess(balanceModel: BalanceModel?) {
        showBalance(balanceModel)
    }

    @Throws(ApiException::class, HttpException::class, InternalException::class)
    override fun request(): BalanceModel? {
        return fetchBalance()
    }

    @Throws(ApiException::class, HttpException::class, InternalException::class)
    fun fetchBalance(): BalanceModel? {
        // A new IncomeApi is built for every call, so nothing is cached between requests.
        return IncomeApi().queryBalance()
    }

    fun showBalance(balanceModel: BalanceModel?) {
        val fragment = get() as BalanceFragment
        fragment.run {
            if (!isDestroyed) {
                if (balanceModel != null) {
                    setBalance(balanceModel)
                } else {
                    // A null body counts as a failure, so the fragment shows its error state
                    // instead of a balance.
                    onApiFailure(HttpException("服务器返回的数据格式错误"))
                }
            }
        }
    }

    override fun onApiFailure(exception: Exception?) {
        super.onApiFailure(exception)
        val fragment = get() as BalanceFragment
        if (!fragment.isDestroyed) {
            fragment.showError()
        }
    }
}
