package cn.callalin.android.sdk.priv.util.debug

import android.app.AlertDialog
import android.view.View
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.data.AdGlobals
import debug.log.AdLogBuilder

/**
 * 调试信息：仅在调试开启时输出或弹出广告位、资源和配置。
 */
class AdDebugInfo @JvmOverloads constructor(
        private val ad: Ad?,
        private val adItem: AdItem?,
        private val options: AdOptions?,
        private val view: View? = null
) {
    constructor(handler: AdItemHandler) : this(handler.ad, handler.adItem, handler.adOptions)

    private fun text(): String = "广告位:" + (ad?.id ?: options?.adId) + "\n资源:" + adItem?.advertId +
            "\n样式:" + options?.style + "\n请求:" + options?.requestId

    fun log(): Boolean {
        if (!AdGlobals.debug.isDebugEnabled) {
            return false
        }
        AdLogBuilder().debug().setTag("debugInfo").setAd(ad).setAdItem(adItem).setLog(text()).flush()
        return true
    }

    fun show(): Boolean {
        val context = view?.context
        if (!AdGlobals.debug.isDebugEnabled || context == null) {
            return false
        }
        AlertDialog.Builder(context).setMessage(text()).setPositiveButton(android.R.string.ok, null).show()
        return true
    }
}
