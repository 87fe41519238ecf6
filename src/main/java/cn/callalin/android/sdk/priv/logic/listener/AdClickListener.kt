package cn.callalin.android.sdk.priv.logic.listener

import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem

interface AdClickListener {
    fun onAdClick(ad: Ad, adItem: AdItem) = onClick(ad, adItem)
    fun onClick(ad: Ad, adItem: AdItem) {}
}
