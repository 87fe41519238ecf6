/*
 * Wraps the punch-card server endpoints on top of CacheApi. uploadPracticeData posts a JSON array
 * of practice values for a logged-in user, while the two getters fetch the sign-in detail and
 * today's card info. Every call returns parsed data only on a successful response. It returns null
 * when the response fails or an exception is thrown, and for uploads also when the user is logged
 * out or no value is positive.
 */
package punchcard.api

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.utils.LogUtils

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenranix.elrozo.android.main.punch_card.model.PlanTaskModel
import com.zenranix.elrozo.android.main.punch_card.model.PunchCardDetailData
import com.zenranix.elrozo.android.main.punch_card.model.PunchCardInfoData

class PunchCardApi : CacheApi() {
    protected override fun getApiHost(): String {
        return "http://api.example"
    }

    protected override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }

    /**
     * Only positive arguments become items. For example, duration 0, times 5 and traineeTime 0
     * give a single item with value 5, and all zeros return null without any request.
     */
    fun uploadPracticeData(duration: Long, times: Long, traineeTime: Long): PlanTaskModel? {
        val accountManager = AccountManager.getInstance()
        if (!accountManager.isLogin) {
            return null
        }
        val items = JSONArray()
        if (duration > 0) {
            items.add(buildMetaData("jk:xiaoche:practice-count", duration))
        }
        if (times > 0) {
            items.add(buildMetaData("jk:xiaoche:practice-duration", times))
        }
        if (traineeTime > 0) {
            items.add(buildMetaData("jk:xiaoche:practice-duration", traineeTime))
        }
        if (items.size <= 0) {
            return null
        }
        try {
            // The request body is the UTF-8 bytes of the JSON array text.
            val bytes = items.toString().toByteArray(charset("UTF-8"))
            val apiResponse = httpPost("/api/open/user-data/upload.htm?profile=signIn", bytes)
            if (apiResponse != null && apiResponse.isSuccess) {
                return apiResponse.getData(PlanTaskModel::class.java)
            }
        } catch (throwable: Exception) {
            LogUtils.info("PunchCardApi", "response is error")
        }

        return null
    }

    /**
     * Each item carries its metaName and value, a timestamp in milliseconds taken when it is
     * built, and a duration that is always 0.
     */
    private fun buildMetaData(metaName: String, value: Long): JSONObject {
        val json = JSONObject()
        val now = System.currentTimeMillis()
        json.put("metaName", metaName)
        json.put("duration", 0)
        json.put("timestamp", now)
        json.put("value", value)
        return json
    }

    fun getPunchCardDetail(): PunchCardDetailData? {
        try {
            // Needs no login check here, unlike the upload; a failed or thrown request gives null.
            val apiResponse = httpGet("/api/open/sign_in/sign-in/detail.htm")
            if (apiResponse != null && apiResponse.isSuccess) {
                return apiResponse.getData(PunchCardDetailData::class.java)
            }
        } catch (throwable: Exception) {
            LogUtils.info("PunchCardApi", "get detail is error")
        }

        return null
    }

    fun getTodayCardInfo(): PunchCardInfoData? {
        try {
            // Same pattern as the detail call, parsing the response data into PunchCardInfoData.
            val apiResponse = httpGet("/api/open/sign_in/sign-in/info.htm")
            if (apiResponse != null && apiResponse.isSuccess) {
                return apiResponse.getData(PunchCardInfoData::class.java)
            }
        } catch (throwable: Exception) {
            LogUtils.info("PunchCardApi", "get getTodayCardInfo is error")
        }

        return null
    }
}
