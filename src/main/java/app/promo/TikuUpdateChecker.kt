/*
 * Records a last-show time and checks whether the network is reachable. The time is stored in
 * epoch milliseconds under the TikuUpdateManager preferences, and isShownToday compares its
 * calendar day with the current date. Reachability means an HTTP GET to a fixed public site
 * completes without throwing. isNetworkAvailable runs that request on the caller's thread.
 * checkNetworkAsync runs it on CallalinConfig's executor and posts the result through
 * UiThreadUtils.
 */
package app.promo

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.core.utils.UiThreadUtils
import app.network.HttpClient as HttpHelper
import java.util.Date

object TikuUpdateChecker {

    fun saveLastShowTime() {
        PreferenceUtils2.putLong("TikuUpdateManager", "lastShowTime", System.currentTimeMillis())
    }

    fun isShownToday(): Boolean {
        val e = PreferenceUtils2.getLong("TikuUpdateManager", "lastShowTime", 0)
        // A missing value reads as 0, the epoch start, so it counts as today only if today is that
        // day.
        return DateUtils.isSameDay(Date(), Date(e))
    }


    internal class NetworkCheckRunnable(private val callback: (Boolean) -> Unit) : Runnable {
        override fun run() {
            val networkHelper = HttpHelper.getInstance()
            try {
                networkHelper.get("http://www.baidu.com", null)
                // Any exception from the request, of any kind, becomes false.
                UiThreadUtils.post { callback.invoke(true) }
            } catch (e: Exception) {
                UiThreadUtils.post { callback.invoke(false) }

            }

        }
    }

    fun checkNetworkAsync(callback: (Boolean) -> Unit){
        CallalinConfig.execute(NetworkCheckRunnable(callback))
    }

    /**
     * Synchronous: the caller waits for the whole request, and any exception yields false.
     */
    fun isNetworkAvailable(): Boolean {
        var testHttp = false
        val networkHelper = HttpHelper.getInstance()
        try {
            networkHelper.get("http://www.baidu.com", null)
            testHttp = true
        } catch (e: Exception) {

        }
        return testHttp
    }
}
