/*
 * Serializable holder of a show flag, a kemu number and a coupon price, each nullable with a
 * non-null default.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.model

import java.io.Serializable

class VipOrderGuideModel : Serializable {
    var show: Boolean? = false
    var kemu: Int? = 0
    var couponPrice: Int? = 0
}
