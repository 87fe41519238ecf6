/*
 * Reports ad-load outcomes for three ad networks as analytics events. Each report method picks the
 * failure event when msg is non-null and the success event otherwise, then passes a provider
 * label, the placement id, the version and any message to reportEvent. reportEvent sends
 * everything under the fixed "advertOort" group. sendEvent turns the positional args into a
 * "common" map, hands it to OortBridgeUtils.onEvent and mirrors the call to the ad log.
 */
package ad.cache2

import app.config.AdEnvironment
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils
import java.util.HashMap

object AdEventReporter {
    internal const val SUCCESS_EVENT = "proxySdk拉取广告成功"
    internal const val FAILURE_EVENT = "proxySdk拉取广告失败"

    fun reportBaidu(placeId: String, version: String, msg: String? = null) {
        // Any non-null msg counts as a failure, an empty one included.
        if (msg != null) {
            reportEvent(FAILURE_EVENT, "百度", placeId, version, msg)
        } else {
            reportEvent(SUCCESS_EVENT, "百度", placeId, version)
        }
    }

    fun reportTencent(posId: String, version: String, msg: String? = null) {
        if (msg != null) {
            reportEvent(FAILURE_EVENT, "腾讯", posId, version, msg)
        } else {
            reportEvent(SUCCESS_EVENT, "腾讯", posId, version)
        }
    }

    fun reportTodayHeadline(slotId: String, version: String, msg: String? = null) {
        if (msg != null) {
            reportEvent(FAILURE_EVENT, "今日头条", slotId, version, msg)
        } else {
            reportEvent(SUCCESS_EVENT, "今日头条", slotId, version)
        }
    }

    fun reportEvent(event: String, vararg args: String) {
        sendEvent("advertOort", event, * args)
    }

    private fun sendEvent(group: String, event: String, vararg args: String) {
        val params = HashMap<String, Any>()
        val common = HashMap<String, String>()
        params["common"] = common

        var index = 0
        args.forEach {
            // The pre-increment makes keys start at str1, so (label, id, version, msg) become
            // str1..str4.
            common["str${++index}"] = it
        }

        OortBridgeUtils.onEvent(group, event, params, 0)


        AdEnvironment.log("group:$group,event:$event,args:${joinArgs(args)}", "thirdEvent")
    }

    /**
     * Each arg is followed by a comma, so ("a","b") gives "a,b," and null or empty gives "".
     */
    private fun joinArgs(args: Array<out String>?): String {
        return if (args.isNullOrEmpty()) {
            ""
        } else {
            val builder = StringBuilder()
            args.forEach {
                builder.append(it).append(",")
            }
            return builder.toString()
        }
    }
}
