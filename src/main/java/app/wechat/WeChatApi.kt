package app.wechat

import app.network.HttpClient
import app.request.HttpRequestBody
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.share.callalin_share_sdk.data.WXSubscribeMessage
import org.json.JSONObject

/**
 * Thin wrappers over the WeChat server HTTP API. Failures are logged and reported as null or false
 * rather than thrown.
 */
object WeChatApi {
    @JvmStatic
    fun getAccessToken(appId: String, secret: String): String? {
        try {
            val url  = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=$appId&secret=$secret"
            val response = HttpClient.getInstance().get(url,null);
            val jsonObject = JSONObject(response)
            val accessToken = jsonObject.optString("access_token");
            return accessToken;
        } catch (e: Exception) {
            LogUtils.debugThrowable("exception", e)
        }
        return null
    }

    @JvmStatic
    fun sendSubscribeMessage(accessToken: String, openId: String, templateId: String, scene: Int, message: WXSubscribeMessage): Boolean {
        try {
            val url = "https://api.weixin.qq.com/cgi-bin/message/template/subscribe?access_token=$accessToken"
            // The message body travels as data.content.value inside the request JSON.
            val jsonObj = JSONObject().apply {
                put("touser", openId)
                put("template_id", templateId)
                put("url", message.url)
                put("scene", scene.toString())
                put("title", message.title)
                put("data", JSONObject().apply {
                    put("content", JSONObject().apply {
                        put("value", message.content)
                    })
                })
            }
            val response = HttpClient.getInstance().post(url, HttpRequestBody.create(jsonObj.toString()), null)
            // Success means errmsg is exactly "ok". A missing errmsg reads as "" and counts as
            // failure.
            return JSONObject(response).optString("errmsg") == "ok"
        } catch (e: Exception) {
            LogUtils.debugThrowable("exception", e)
        }
        return false
    }
}
