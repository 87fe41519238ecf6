/*
 * Formats a string resource with arguments; on any Exception, prints the trace and returns
 * fallback text naming the id and parameters.
 */
package debug.log

import cn.callalin.android.sdk.priv.data.AdGlobals

fun formatString(resId: Int, vararg params: Any): String {
    var result: String
    try {
        result = AdGlobals.context.getResources().getString(resId, *params)
    } catch (throwable: Exception) {
        throwable.printStackTrace()
        result = "Error occurs when creating log string id=" + resId + " and params " + params.contentToString() + "."
    }
    return result
}
