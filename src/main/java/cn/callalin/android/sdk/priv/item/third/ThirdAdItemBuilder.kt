/*
 * Collects a title and an image, then writes them into the given AdItem's content in place and
 * returns that same instance, so build changes the caller's item rather than a copy.
 */
package cn.callalin.android.sdk.priv.item.third

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.AdItem

/**
 * 三方广告 AdItem Builder
 *
 * @param adItem 原广告 AdItem
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class ThirdAdItemBuilder(private val adItem: AdItem) {

    private var image: String? = null
    private var title: String? = null

    fun getAdItem() = adItem

    fun withImage(image: String?) = apply { this.image = image }

    fun withTitle(title: String?) = apply { this.title = title }

    /**
     * 组装此 AdItem
     */
    fun build(): AdItem {
        // 修改 AdItem 实体
        adItem.content.title = title
        adItem.content.image = image
        // Clearing the image list leaves only the single image field, and a title or image that
        // was never set writes null over the old value.
        adItem.content.images.clear()
        return adItem
    }

}
