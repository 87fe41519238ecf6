/*
 * Reads query parameters from a URL parsed once at construction. A parse failure leaves uri null,
 * so every lookup then returns null or the default.
 */
package ad.util

import android.net.Uri
import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class UrlParams(url: String) {

    private var uri: Uri? = null

    init {
        try {
            uri = Uri.parse(url)
        } catch (e: Exception) {
            // do nothing
        }

    }

    fun getString(key: String): String? {
        return uri?.getQueryParameter(key)
    }

    /**
     * A missing key makes value null and the !! throws, which the catch turns into the default;
     * "n=5" gives 5 and "n=x" gives the default.
     */
    fun getInt(key: String, defaultValue: Int): Int {
        val value = getString(key)
        var num = defaultValue
        try {
            num = value!!.toInt()
            return num
        } catch (e: Exception) {
            return num
        }

    }

    companion object {

        fun fromUrl(url: String): UrlParams {
            return UrlParams(url)
        }
    }
}
