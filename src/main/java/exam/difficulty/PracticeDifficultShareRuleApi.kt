/*
 * Reads the practice count for exam sharing from the share config endpoint, using CacheApi with
 * the host and sign key from SaturnManager.
 */
package exam.difficulty

import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.synchronization.style.KemuStyle
import saturn.SaturnManager

/**
 * 考试分享配置中的练习次数
 */
class PracticeDifficultShareRuleApi : CacheApi() {
    override fun getApiHost(): String {
        return SaturnManager.getInstance().apiHost
    }

    override fun getSignKey(): String {
        return SaturnManager.getInstance().signKey
    }

    fun getShareRuleCount(kemuStyle: KemuStyle): Int {
        try {
            // Only KEMU_1 reads practice1Count; any other style reads practice4Count.
            val key = if (KemuStyle.KEMU_1 == kemuStyle) "practice1Count" else "practice4Count"
            val response = httpGet("/api/open/business/elrozo/get-exam-share-configs.htm")
            if (response != null && response.isSuccess) {
                return response.data.getIntValue(key)
            }
        } catch (e: Exception) {
            LogUtils.e("PracticeDifficultShareRuleApi", "error", e)
        }
        // A null or unsuccessful response and any thrown exception all end here with -1.
        return -1
    }

}
