/*
 * Builds the extra request parameters for an ad request from AdOptions. The API version and ad id
 * are always set, and the proxy-ignore flag is set when requested. Tags are sent as one JSON
 * string only if they pass the count check and every key and value passes the length checks;
 * otherwise they are logged and dropped as a whole, never sent in part. Debug mode adds a
 * backdated _firstTime and an isDebug flag.
 */
package app.api4

import android.support.annotation.RestrictTo
import ad.util.JsonUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.priv.data.AdGlobals
import debug.log.AdLogBuilder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class AdRequestParams private constructor(){

    companion object {
        fun buildParams(options: AdOptions): Map<String, String>? {
            val params = HashMap<String, String>()
            // The API version is fixed at 4 for this client.
            params["adver"] = 4.toString()
            params["adid"] = options.adId.toString()
            if (options.isIgnoreProxyAd) {
                params["ignoreResourceType"] = "proxy-sdk"
            }
            if (CollectionUtils.isNotEmptyMap(options.tags)) {
                // The count is checked first; if there are too many tags, the per-entry checks are
                // skipped and validTags stays false.
                var validTags = options.tags.size <= options.tagMaxCount
                if (validTags) {
                    val tags = options.tags
                    // Each check overwrites validTags, and the loop breaks on the first failure,
                    // so one bad entry rejects all tags; e.g. keys 'a' and 'bbbb' with a key limit
                    // of 3: 'a' passes, 'bbbb' is 4 long, so the loop breaks and the tags are
                    // ignored.
                    for ((key, value) in tags) {
                        // Length is measured after trimming characters up to ' ', so a padded key
                        // can pass; the map itself is serialized untrimmed.
                        validTags = !StringUtils.isEmpty(key) && key.trim { it <= ' ' }.length <= options.tagKeyMaxLength
                        if (!validTags) {
                            AdLogBuilder().error().setLog("Tag key '" + key + "' not valid(max length:" + options.tagKeyMaxLength + ")")
                                    .setAdSpaceId(options.adId)
                                    .flush()
                            break
                        }
                        // Values follow the same rule as keys: not empty, and trimmed length
                        // within tagValueMaxLength.
                        validTags = !StringUtils.isEmpty(value) && value.trim { it <= ' ' }.length <= options.tagValueMaxLength
                        if (!validTags) {
                            AdLogBuilder().error().setLog("Tag value '" + value + "' of key '" + key + "' not valid" +
                                    "(max length:" + options.tagValueMaxLength + ")")
                                    .setAdSpaceId(options.adId)
                                    .flush()
                            break
                        }
                    }
                } else {
                    AdLogBuilder().error().setLog("Too many tags(" + options.tags + ">" + options.tagMaxCount + ")")
                            .setAdSpaceId(options.adId)
                            .flush()
                }
                if (validTags) {
                    // If serialization yields null, tags is sent as an empty string instead of
                    // being left out.
                    params["tags"] = JsonUtils.toJson(options.tags) ?: ""
                    AdLogBuilder().debug().setLog("upload tags:" + params["tags"])
                            .setAdSpaceId(options.adId)
                            .flush()
                } else {
                    AdLogBuilder().debug().setLog("Ignore tags.")
                            .setAdSpaceId(options.adId)
                            .flush()
                }
            }
            if (AdGlobals.debugHelper.isDebug) {
                // The time is formatted with the device locale's default settings.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val cal = Calendar.getInstance()
                // _firstTime is the current local time moved back four days, e.g. a call at
                // 12:00:00 gives 12:00:00 four days earlier.
                cal.add(Calendar.DAY_OF_YEAR, -4)
                params["_firstTime"] = sdf.format(Date(cal.getTimeInMillis()))
                params["isDebug"] = "true"
            }
            // The returned map is never null despite the nullable return type.
            return params
        }
    }
}
