package cn.callalin.android.sdk.priv.item.dialog

import android.content.Context
import android.support.annotation.RestrictTo
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.bean.Ad

/**
 * 多图弹窗：标题在上，广告视图在下
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdItemDialogImageText(context: Context?) : LinearLayout(context) {
    private val titleView = TextView(context)

    init {
        orientation = VERTICAL
        setBackgroundColor(0xffffffff.toInt())
        addView(titleView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun attachAdView(adView: AdView) {
        (adView.parent as? ViewGroup)?.removeView(adView)
        addView(adView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun updateAd(ad: Ad) {
        titleView.text = ad.list.firstOrNull()?.title
    }
}
