/*
 * Holds what the dialog shows: the ad view, an optional container set as content in its place, and
 * an optional hook run with the ad before display.
 */
package cn.callalin.android.sdk.priv.item.dialog

import android.support.annotation.RestrictTo
import android.view.View

import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.bean.Ad

@RestrictTo(RestrictTo.Scope.LIBRARY)
class DialogLayout(val container: View?,
                   val adView: AdView,
                   val callback: ((Ad) -> Unit)? = null)
