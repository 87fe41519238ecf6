/*
 * Single-method contract for post-processing steps run on a loaded ad.
 */
package ad.apply

import android.support.annotation.RestrictTo

/**
 * 对广告进行一些后续的数据处理
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface Applicable {

    fun apply()

}
