/*
 * Parameters for an RL data request; width and height go out as mpw and mph.
 */
package app.api4

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
data class RlForm(
    val advertId: Long,
    val adItemId: Long,
    val width: Int,
    val height: Int) {

    /**
     * e.g. RlForm(5, 9, 320, 50) gives "advertId=5&mpw=320&mph=50"; adItemId is not included.
     */
    internal fun toQueryString(): String {
        return "advertId=$advertId&mpw=$width&mph=$height"
    }

    override fun toString(): String {
        return "RLForm(advertId=$advertId, adItemId=$adItemId, mpw=$width, mph=$height)"
    }
}
