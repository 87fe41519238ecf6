/*
 * Serves ad tuning values parsed from the remote config string advert_config. Each getter returns
 * its cached field when it is positive. Otherwise the getter calls loadAdvertConfig, which reads
 * the string at once but parses it on AdGlobals.taskManager. The current call therefore still
 * returns the old value, such as -1 for the tolerance rate, and a later call sees the parsed one.
 */
package cn.callalin.android.sdk.priv.data.remote

import android.support.annotation.RestrictTo

import cn.callalin.android.core.config.RemoteConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.priv.data.AdGlobals

import org.json.JSONObject

@RestrictTo(RestrictTo.Scope.LIBRARY)
object RemoteAdConfigImpl : RemoteAdConfig {

    /**
     * 172800 seconds is 48 hours; it is returned whenever no positive keep_download_second has
     * been parsed.
     */
    private const val DEFAULT_KEEP_DOWNLOAD_SECOND: Long = 172800
    /**
     * A value of zero or below means not loaded, so the getters keep triggering reloads.
     */
    private var toleranceRate: Float = -1f
    private var imageTextThreshold: Float = 0f
    private var keepDownloadSecond: Long = 0

    var testDriveTabHot: Boolean = false
        private set

    /**
     * Starts loading when the object is first used, so values may be ready before the first getter
     * call.
     */
    init {
        AdGlobals.taskManager.execute {
            resolveToleranceRate()
        }
    }

    private fun resolveToleranceRate(): Float {
        if (toleranceRate > 0) return toleranceRate
        loadAdvertConfig()
        return toleranceRate
    }

    private fun resolveImageTextThreshold(): Float {
        if (imageTextThreshold > 0) return imageTextThreshold
        loadAdvertConfig()
        return imageTextThreshold
    }

    private fun loadAdvertConfig() {
        val config = RemoteConfig.getInstance().getString("advert_config", null)
        if (!StringUtils.isEmpty(config)) {
            // This flag is set on the calling thread, unlike the fields parsed in the task below.
            testDriveTabHot = RemoteConfig.getInstance().getBoolean("testdrive_tab_hot", false)
            AdGlobals.taskManager.execute {
                synchronized(RemoteAdConfigImpl::class.java) {
                    try {
                        val result = JSONObject(config).optJSONObject("data") ?: return@execute
                        // A missing key yields -1, which the getters treat as not loaded.
                        toleranceRate = result.optDouble("tolerance_rate", -1.0).toFloat()
                        imageTextThreshold = result.optDouble("image_text_threshold", -1.0).toFloat()
                        keepDownloadSecond = result.optLong("keep_download_second", -1L)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
        }
    }

    override fun getToleranceRate(): Float = resolveToleranceRate()

    override fun getKeepDownloadSecond(): Long {
        if (keepDownloadSecond > 0)
            return keepDownloadSecond
        // Not configured yet: trigger loading and use the default for now
        loadAdvertConfig()
        return DEFAULT_KEEP_DOWNLOAD_SECOND
    }

    override fun getImageTextThreshold(): Float = resolveImageTextThreshold()

    /**
     * This always returns the constant, whatever the remote config holds.
     */
    override fun getDefaultKeepSecond(): Long = DEFAULT_KEEP_DOWNLOAD_SECOND

    override fun isAdvertUrl(url: String): Boolean = RemoteConfig.getInstance().isUrlAllowed(url)
}
