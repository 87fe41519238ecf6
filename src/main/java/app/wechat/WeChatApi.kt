/*
 * Calls the api.weixin.qq.com endpoints directly to get an app access token, send a subscribe
 * message, and exchange a sign-in code for a user profile. Each method builds its URL with the
 * credentials in the query and parses the body with JSONObject. Any exception becomes a logged
 * null or false. sendSubscribeMessage takes an access token such as the one getAccessToken
 * returns, while getUserInfo makes its own token and profile calls.
 */
package app.wechat

import app.network.HttpClient
import app.request.HttpRequestBody
import cn.callalin.android.account.api.data.Gender
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.share.callalin_share_sdk.data.ShareUserInfo
import cn.callalin.android.share.callalin_share_sdk.data.WXSubscribeMessage
import org.json.JSONObject

object WeChatApi {
    @JvmStatic
    fun getAccessToken(appId: String, secret: String): String? {
        try {
            val url  = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=$appId&secret=$secret"
            val response = HttpClient.getInstance().get(url,null);
            val jsonObject = JSONObject(response)
            val accessToken = jsonObject.optString("access_token");
            // optString gives an empty string when access_token is missing, for example in an
            // error body with only errcode and errmsg, and that maps to null.
            return if (accessToken.isEmpty()) null else accessToken;
        } catch (e: Exception) {
            LogUtils.debugThrowable("exception", e)
        }
        return null
    }

    @JvmStatic
    fun sendSubscribeMessage(accessToken: String, openId: String, templateId: String, scene: Int, message: WXSubscribeMessage): Boolean {
        try {
            val url = "https://api.weixin.qq.com/cgi-bin/message/template/subscribe?access_token=$accessToken"
            val jsonObj = JSONObject().apply {
                put("touser", openId)
                put("template_id", templateId)
                put("url", message.url)
                // The scene goes out as a string, so 1000 becomes "1000".
                put("scene", scene.toString())
                put("title", message.title)
                put("data", JSONObject().apply {
                    put("content", JSONObject().apply {
                        put("value", message.content)
                    })
                })
            }
            val response = HttpClient.getInstance().post(url, HttpRequestBody.create(jsonObj.toString()), null)
            // Success means only that errmsg is exactly ok. A missing errmsg gives an empty string
            // and so false.
            return JSONObject(response).optString("errmsg") == "ok"
        } catch (e: Exception) {
            LogUtils.debugThrowable("exception", e)
        }
        return false
    }

    /**
     * Trades the code of a sign-in for the user's profile. Null when either step fails.
     */
    @JvmStatic
    fun getUserInfo(appId: String, secret: String, code: String): ShareUserInfo? {
        try {
            val tokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=$appId&secret=$secret&code=$code&grant_type=authorization_code"
            val token = JSONObject(HttpClient.getInstance().get(tokenUrl, null))
            val openId = token.optString("openid")
            // An empty openid means the code exchange failed, so the profile request is skipped.
            if (openId.isEmpty()) {
                return null
            }
            val infoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=${token.optString("access_token")}&openid=$openId"
            val info = JSONObject(HttpClient.getInstance().get(infoUrl, null))
            return ShareUserInfo().apply {
                this.openId = openId
                // Uses the profile's unionid when present and otherwise the one from the token
                // response.
                unionId = info.optString("unionid", token.optString("unionid"))
                nickName = info.optString("nickname")
                avatar = info.optString("headimgurl")
                // sex 1 maps to Male and 2 to Female. A value of 0, a missing field (which optInt
                // reads as 0) or any other value leaves gender null.
                gender = when (info.optInt("sex")) {
                    1 -> Gender.Male
                    2 -> Gender.Female
                    else -> null
                }
            }
        } catch (e: Exception) {
            LogUtils.debugThrowable("exception", e)
        }
        return null
    }
}
