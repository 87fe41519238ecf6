/*
 * Carries per-item display and tracking state for an advert in a space and request, such as
 * visibility flags, click and view times and the images shown. clone yields a copy whose nested
 * objects and image list are replaced by their own clones.
 */
package cn.callalin.android.sdk.priv.data.model

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.AdItemImages
import cn.callalin.android.sdk.priv.item.common.ItemType
import cn.callalin.android.sdk.priv.logic.stat.track.click.ClickLocation

import java.io.Serializable

@RestrictTo(RestrictTo.Scope.LIBRARY)
data class AdItemLogicModel(
        // 该广告位ID
        var spaceId: Long = 0,

        // 该广告位下最新一次请求ID
        var requestId: Long = 0,

        var adViewInnerId: Long = 0,

        // 是否要隐藏广告
        var hd: Boolean = false,

        // 是否要显示图片
        var iv: Boolean = false,

        // 是否进行了事件统计
        var ec: Boolean = false,

        var itemType: ItemType? = ItemType.TYPE_S,

        /**
         * 最后一次点击时间
         */
        var lastClickTime: Long = 0L,

        /**
         * 最后一次显示时间
         */
        var lastViewTime: Long = 0L,

        /**
         * 是否需要统计浏览数
         */
        var shouldView: Boolean = true,

        /**
         * 下载图片所消耗的时间
         */
        var imageDownloadTime: Long = 0L,

        // 图片
        var image: AdItemImages? = null,
        var icon: AdItemImages? = null,
        var firstFrame: AdItemImages? = null,

        var clickLocation: ClickLocation? = null,

        var allImagesNoAvatar: MutableList<AdItemImages> = ArrayList()
) : Serializable, Cloneable {

    /**
     * copy() alone would share the nested mutable objects with the original; each is replaced by
     * its clone, and null fields stay null.
     */
    public override fun clone(): AdItemLogicModel {
        return copy().also {
            it.image = image?.clone()
            it.icon = icon?.clone()
            it.firstFrame = firstFrame?.clone()
            it.clickLocation = clickLocation?.clone()
            // A fresh list keeps additions or removals on the clone away from the original's list;
            // an empty list gives an empty new list.
            it.allImagesNoAvatar = ArrayList<AdItemImages>().apply {
                // This resolves to the original model's list, because ArrayList has no such member
                // and also binds the copy only as it.
                allImagesNoAvatar.forEach { model ->
                    add(model.clone())
                }
            }
        }
    }
}
