/*
 * Reads one JSON string from remote config and decodes a per-subject entry into an
 * ElrozoPracticeRemoteModel. The outer object is keyed by subject, and the chosen value is parsed
 * again as its own JSON. An empty config or any parse failure gives null.
 */
package app.exam.remote

import cn.callalin.android.core.config.RemoteConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.synchronization.style.KemuStyle

import com.alibaba.fastjson.JSONObject
import com.zenranix.elrozo.android.main.model.ElrozoPracticeRemoteModel

object PracticeRemoteConfigUtils {
    /**
     * Only KEMU_1 selects its own key. Every other subject, including KEMU_2 and KEMU_3, reads the
     * kemu4 entry.
     */
    fun getPracticeRemoteModel(kemuStyle: KemuStyle): ElrozoPracticeRemoteModel? {
        // 远程配置
        val key = if (kemuStyle == KemuStyle.KEMU_1) "vip_position_kemu1" else "vip_position_kemu4"
        val jsonStr = getPositionIconConfig()
        return when {
            StringUtils.isEmpty(jsonStr) -> null
            else -> {
                // Malformed JSON at either level is caught and logged, and the method returns
                // null.
                try {
                    val jsonObject = JSONObject.parseObject(jsonStr)
                    val contentStr = jsonObject.getString(key)
                    JSONObject.parseObject(contentStr, ElrozoPracticeRemoteModel::class.java)
                } catch (e: Exception) {
                    LogUtils.error("ElrozoPracticeRemoteConfigUtils", "main page vip remote data is error")
                    null
                }
            }
        }
    }

    private fun getPositionIconConfig(): String {
        val key = "jk_practice_position_icon"
        // An unset key yields the empty default, which the caller treats as no config.
        return RemoteConfig.getInstance().getString(key, "")
    }

}
