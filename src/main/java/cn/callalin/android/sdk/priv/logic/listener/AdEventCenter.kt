package cn.callalin.android.sdk.priv.logic.listener

import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.util.ref.StrongRefList
import cn.callalin.android.sdk.priv.util.ref.notifyListeners

/**
 * 轮播中当前展示的广告资源变化时通知
 */
object AdEventCenter {
    private val changeListeners = StrongRefList<AdItemChangeListener>()

    fun addListener(hub: AdListenerHub, listener: AdItemChangeListener) {
        changeListeners.add(listener)
    }

    fun removeListener(hub: AdListenerHub, listener: AdItemChangeListener) {
        changeListeners.remove(listener)
    }

    fun setAsShown(ad: Ad, adItem: AdItem, index: Int) {
        changeListeners.notifyListeners { it.onAdItemChanged(ad, adItem, index); false }
    }
}
