/*
 * Client for the car-recommendation and auto-tab endpoints. The host switches between the debug
 * host and the production host according to CallalinConfig. fetchRecommendList builds a query from
 * the ids, the user's gender and a practice count, and returns null on a failed response or any
 * exception. getPracticeCount reads one integer and falls back to 10 on any exception.
 */
package app.zalvinix.api

import cn.callalin.android.account.api.data.Gender
import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import com.zenranix.elrozo.android.zalvinix.model.BuyCarModel
import prefs.UserGenderManager

class ZalvinixApi : CacheApi() {

    private val recommendListPath = "/api/open/zalvinix/recommend-list.htm?ids="
    private val autoTabPath = "/api/open/zalvinix/auto-tab.htm"

    override fun getApiHost(): String {
        return if (CallalinConfig.isDebug()) debugHost else HOST
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }

    fun fetchRecommendList(count: Int, ids: String? = null): List<BuyCarModel>? {

        try {
            // A null gender or Male sends "男"; any other non-null gender sends "女".
            val genderStr = if (UserGenderManager.getGender() != null && UserGenderManager.getGender() != Gender.Male) "女" else "男"
            // With ids null, count 12 and a male user the path ends
            // "ids=&gender=男&practiceCount=12".
            val response = httpGet("$recommendListPath${ids ?: ""}&gender=$genderStr&practiceCount=$count")
            // A response that is not successful falls through to null, the same result as an
            // exception.
            if (response.isSuccess) {
                return response.getDataArray(BuyCarModel::class.java)
            }
        } catch (e: Exception) {
            LogUtils.error("ZalvinixApi", "error", e)
        }

        return null
    }

    fun getPracticeCount(): Int {
        val count: Int
        try {
            val response = httpGet(autoTabPath)
            // The integer is read from the field named "data" inside the response's data object.
            count = response.data.getIntValue("data")
        } catch (e: Exception) {
            LogUtils.error("ZalvinixApi", "error", e)
            // Any failure yields 10, so callers cannot tell this fallback from a real value of 10.
            return  10
        }
        return count
    }

    companion object {

        private var HOST = "https://misc-api.example"
        private var debugHost = "https://misc-api.test.example"

        fun getHost(): String {
            return HOST
        }

        fun getDebugHost(): String {
            return debugHost
        }
    }
}
