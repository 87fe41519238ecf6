package cn.callalin.android.sdk.priv.logic.listener

import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem

fun interface AdItemChangeListener {
    fun onAdItemChanged(ad: Ad, adItem: AdItem, index: Int)
}
