/*
 * Adds a mutable shouldShow flag to RedDot; the constructor passes the interval and text on to
 * RedDot.
 */
package cn.callalin.android.sdk.priv.item.h5.data

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.RedDot

@RestrictTo(RestrictTo.Scope.LIBRARY)
class H5RedDotJsonData : RedDot {
    var shouldShow: Boolean

    constructor(shouldShow: Boolean, intervalSecond: Int, text: String?) : super(intervalSecond, text) {
        this.shouldShow = shouldShow
    }
}
