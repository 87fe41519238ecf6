/*
 * Converts strings to numbers, returning the caller's default for null, empty or unparsable input.
 */
package ad.util

import android.support.annotation.RestrictTo
import cn.callalin.android.core.utils.StringUtils

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal object NumberParser {
    fun parseIntOr(s: String?, defaultValue: Int): Int {
        var result = defaultValue
        // No trimming here, so " 12" fails to parse and yields the default.
        if (!StringUtils.isEmpty(s)) {
            try {
                result = s!!.toInt()
            } catch (e: Exception) {
                // do nothing
            }
        }
        return result
    }

    fun parseLongOr(s: String?, defaultValue: Long): Long {
        var result: Long = defaultValue
        if (s == null || StringUtils.isEmpty(s)) {
            return result
        }
        try {
            // Unlike parseIntOr, surrounding whitespace is removed first, so " 12 " gives 12.
            result = s.trim().toLong()
        } catch (e: Exception) {
            // do nothing
        }

        return result
    }
}
