/*
 * Runs third-party sign-in with WeChat or QQ and binds the result to the current user, saving the
 * bound user through AccountManager. A share channel authorizes the user. Its listener turns the
 * returned user info into a ThirdLoginRequest, and LoginTask sends that request from a background
 * thread. A token in the reply goes straight to doBindAccount. An API error with code 20029
 * instead posts a confirmation dialog, and choosing rebind there runs doBindAccount on a
 * background thread again. Results of the background steps reach the LoginCallback through
 * UiThreadUtils.post.
 */
package account.thirdlogin

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.support.annotation.RestrictTo
import android.support.annotation.WorkerThread

import app.api2.ThirdLoginApi
import cn.callalin.android.account.AccountManager
import cn.callalin.android.account.ThirdLoginPlatform
import cn.callalin.android.account.api.data.ThirdLoginRequest
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.share.callalin_share_sdk.contract.ShareListener
import cn.callalin.android.share.callalin_share_sdk.data.ShareUserInfo

import login.LoginCallback

import wechat.AppConfig
import sharechannel.QqConfig
import sharechannel.ShareChannel

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal object ThirdLoginHelper {

    fun loginWithWechat(activity: Activity?, callback: LoginCallback?) {
        loginWithPlatform(activity, ThirdLoginPlatform.WECHAT, callback)
    }

    fun loginWithQq(activity: Activity?, callback: LoginCallback?) {
        loginWithPlatform(activity, ThirdLoginPlatform.QQ, callback)
    }

    private fun loginWithPlatform(activity: Activity?, platform: ThirdLoginPlatform, callback: LoginCallback?) {
        // Only QQ maps to QqConfig; WECHAT and any other platform value fall through to AppConfig.
        val shareConfig: ShareChannel = if (platform == ThirdLoginPlatform.QQ) QqConfig() else AppConfig()
        // reset is called before authorize on every attempt, and onError resets the channel again
        // after a failure.
        shareConfig.reset()
        shareConfig.authorize(ShareLoginListener(activity, platform, callback))
    }

    private fun startBindTask(activity: Activity?, request: ThirdLoginRequest, callback: LoginCallback?) {
        // The work is handed to CallalinConfig.execute because LoginTask blocks on ThirdLoginApi
        // calls.
        CallalinConfig.execute(LoginTask(request, callback, activity))
    }

    /**
     * Runs off the UI thread via CallalinConfig.execute. Every result reaches the callback by
     * posting to the UI thread.
     */
    private class LoginTask(private val request: ThirdLoginRequest, private val callback: LoginCallback?, private val activity: Activity?) : Runnable {
        override fun run() {
            val api = ThirdLoginApi()
            try {
                val response = api.thirdLogin(request)
                // The token comes from the reply's data object. An empty token counts as a failed
                // bind, and nothing is saved.
                val token = response.data.getString("token")
                if (StringUtils.isEmpty(token)) {
                    UiThreadUtils.post { callback?.onFailure(Throwable("绑定失败")) }
                } else {
                    doBindAccount(token, request, callback)
                }
            } catch (e: ApiException) {
                // An ApiException without an apiResponse carries no error code or token, so it is
                // reported with the fixed failure message.
                val errorResponse = e.apiResponse
                if (errorResponse == null) {
                    UiThreadUtils.post { callback?.onFailure(Throwable("绑定失败")) }
                } else {
                    try {
                        // The token is read before the code is checked. If reading it throws, the
                        // catch below reports a failure, even for code 20029.
                        val token = errorResponse.data.getString("token")
                        // 20029: the third-party account is already bound to another account
                        if (20029 == errorResponse.errorCode) {
                            postBindAccount(activity, token, request, callback)
                        } else {
                            UiThreadUtils.post { callback?.onFailure(Throwable("绑定失败")) }
                        }
                    } catch (e1: Exception) {
                        UiThreadUtils.post { callback?.onFailure(Throwable("绑定失败")) }
                    }

                }
            } catch (e: InternalException) {
                // InternalException and HttpException are forwarded unchanged, while API errors
                // are replaced with the fixed failure message.
                UiThreadUtils.post { callback?.onFailure(e) }
            } catch (e: HttpException) {
                UiThreadUtils.post { callback?.onFailure(e) }
            }

        }
    }

    private fun postBindAccount(activity: Activity?, thirdParty: String, request: ThirdLoginRequest, callback: LoginCallback?) {
        // The dialog has to be built on the UI thread, but this is called from LoginTask on a
        // worker thread, so the action is posted rather than run directly.
        UiThreadUtils.post(RebindDialogAction(activity, callback, request, thirdParty))
    }

    /**
     * Makes a blocking network call. Both LoginTask and the dialog's rebind button call it through
     * CallalinConfig.execute.
     */
    @WorkerThread
    private fun doBindAccount(thirdParty: String, request: ThirdLoginRequest, callback: LoginCallback?) {
        val api = ThirdLoginApi()
        try {
            // A null user from bindAccount is a failure. Any exception, including one thrown while
            // saving, is forwarded unchanged through ExceptionCallback.
            val userInfo = api.bindAccount(thirdParty)
            if (userInfo != null) {
                AccountManager.getInstance().saveAuthUser(userInfo)
                // The label names WeChat only when request.thirdParty equals the WECHAT value;
                // every other platform is labelled qq.
                Analytics.onEvent("绑定第三方账号-绑定" + (if (ThirdLoginPlatform.WECHAT.thirdPartyValue == request.thirdParty) "微信" else "qq") + "成功")
                UiThreadUtils.post(SuccessCallback(callback))
            } else {
                UiThreadUtils.post(FailureCallback(callback))
            }
        } catch (e: Exception) {
            UiThreadUtils.post(ExceptionCallback(callback, e))
        }

    }

    /**
     * ExceptionCallback, FailureCallback and SuccessCallback are Runnables posted to the UI
     * thread, so the LoginCallback is invoked there rather than on the worker thread.
     */
    private class ExceptionCallback(private val callback: LoginCallback?, private val e: Exception) : Runnable {

        override fun run() {
            callback?.onFailure(e)
        }
    }

    private class FailureCallback(private val callback: LoginCallback?) : Runnable {

        override fun run() {
            callback?.onFailure(Throwable("绑定失败"))
        }
    }

    private class SuccessCallback(private val callback: LoginCallback?) : Runnable {

        override fun run() {
            callback?.onSuccess()
        }
    }

    private class RebindDialogAction(private val activity: Activity?, private val callback: LoginCallback?, private val request: ThirdLoginRequest, private val thirdParty: String) : Runnable {

        /**
         * Runs on the UI thread. A missing, finishing or destroyed activity cannot host a dialog,
         * so the bind is reported as failed instead. Choosing rebind runs doBindAccount on a
         * background thread. Declining reports a failure whose message says the account is bound
         * elsewhere.
         */
        override fun run() {
            var activity = activity
            if (activity == null) {
                callback?.onFailure(Throwable("绑定失败"))
                return
            }
            if (activity.isFinishing || activity.isDestroyed) {
                callback?.onFailure(Throwable("绑定失败"))
                return
            }
            // 二次确认换绑
            showRebindDialog(activity, request, DialogInterface.OnClickListener { dialog, which -> CallalinConfig.execute { doBindAccount(thirdParty, request, callback) } }) { dialog, which -> callback?.onFailure(Throwable("绑定失败,已绑定其它账户")) }
        }
    }

    /**
     * Receives the share channel's authorization result. Only success goes on to the bind task;
     * errors and cancels are passed straight to the callback without posting.
     */
    class ShareLoginListener(private val activity: Activity?, private val platform: ThirdLoginPlatform, private val callback: LoginCallback?) : ShareListener() {

        override fun onShareSuccess(shareChannel: ShareChannel?, shareUserInfo: ShareUserInfo?) {
            val request = buildThirdLoginRequest(shareUserInfo, platform.thirdPartyValue)
            startBindTask(activity, request, callback)
        }

        override fun onError(shareChannel: ShareChannel?, i: Int, throwable: Throwable?) {
            // The throwable is passed through as it is, possibly null.
            shareChannel?.reset()
            callback?.onFailure(throwable)
        }

        override fun onCancel(shareChannel: ShareChannel?) {
            callback?.onCancel()
        }
    }

    private fun buildThirdLoginRequest(shareUserInfo: ShareUserInfo?, thirdPartyValue: String?): ThirdLoginRequest {
        // A null shareUserInfo leaves every field except thirdParty null. Gender is sent as its
        // enum constant name.
        val request = ThirdLoginRequest()
        request.thirdParty = thirdPartyValue
        request.openId = shareUserInfo?.openId
        request.unionId = shareUserInfo?.unionId
        request.avatar = shareUserInfo?.avatar
        request.gender = shareUserInfo?.gender?.name
        request.nickname = shareUserInfo?.nickName
        return request
    }

    private fun showRebindDialog(activity: Activity?, request: ThirdLoginRequest,
                                 yesListener: DialogInterface.OnClickListener?, noListener: DialogInterface.OnClickListener?) {
        val thirdPartName = if (ThirdLoginPlatform.WECHAT.thirdPartyValue == request.thirdParty) "微信" else "QQ"

        // The dialog is not cancelable, so the user must pick a button and the callback always
        // gets an answer. The positive button holds the decline listener and the negative button
        // holds the rebind listener.
        AlertDialog.Builder(activity)
                .setTitle("绑定失败")
                .setMessage("你的" + thirdPartName + "账号已被其他青禾账号绑定，是否换绑至当前登录账号")
                .setCancelable(false)
                .setPositiveButton("暂不换绑", noListener)
                .setNegativeButton("换绑", yesListener)
                .create()
                .show()
    }

}
