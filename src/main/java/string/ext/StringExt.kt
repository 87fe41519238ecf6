/*
 * Parses a string to an Int, returning default (-1 unless given) for empty or unparsable text.
 */
package string.ext

import cn.callalin.android.core.utils.StringUtils

fun String.parseIntOrDefault(default: Int = -1): Int {
    return if (StringUtils.isEmpty(this))
        default
    else {
        try {
            Integer.valueOf(this)
        } catch (e: NumberFormatException) {
            default
        }
    }
}
