/*
 * Calls two user endpoints on top of ApiClient: checkForceLogin asks whether login must be forced
 * and passes the answer to a callback, and syncUserName saves a user name. Both make blocking GET
 * requests, so they are marked for worker threads. Both catch exceptions and only log them.
 * getRequestConfig supplies a 2000 ms timeout.
 */
package com.zenranix.elrozo.android.third.zalvinix.force_login_dialog

import android.support.annotation.WorkerThread
import cn.callalin.android.core.api.ApiClient
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import com.zenranix.elrozo.android.utils.ElrozoUtils
import java.net.URLEncoder

class LoginStatusApi : ApiClient() {

    override fun getApiHost(): String {
        return "http://api.example"
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }

    @WorkerThread
    fun checkForceLogin(callback: (Boolean, String?, String?) -> Unit) {
        try {
            val response = httpGet("/api/open/user/check.htm")
            // If the response is unsuccessful or an exception is thrown, the callback is never
            // called, so the caller gets no answer in those cases.
            if (response.isSuccess) {
                val data = response.data
                // Type 0 means login is not forced and yields (false, null, null); any other value
                // yields true with the title and subTitle.
                if (data.getIntValue("type") == 0) {
                    callback.invoke(false, null, null)
                    ElrozoUtils.onEvent("买车强制登录false")

                } else {
                    callback.invoke(true, data.getString("title"), data.getString("subTitle"))
                    ElrozoUtils.onEvent("买车强制登录true")
                }
            }
        } catch (e: Exception) {
            LogUtils.debugThrowable("log", e)
        }
    }

    @WorkerThread
    fun syncUserName(userName: String) {
        // An empty name sends no request.
        if (!StringUtils.isEmpty(userName)) {

            try {
                // The name is URL-encoded as UTF-8 before it goes into the query, so "a b" is sent
                // as "a+b".
                val response = httpGet("/api/open/user/save.htm?userName=%s".format(URLEncoder.encode(userName, "UTF-8")))
                if (response.isSuccess) {
                    ElrozoUtils.onEvent("买车同步登录用户名成功")
                } else {
                    ElrozoUtils.onEvent("买车同步登录用户名失败")
                }
            } catch (e: Exception) {
                LogUtils.debugThrowable("log", e)
            }
        }
    }

    override fun getRequestConfig(): config.RequestConfig {
        val config = config.RequestConfig()
        config.setTimeout(2000L)
        return config
    }
}
