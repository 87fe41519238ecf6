/*
 * Holds one advert entry whose display values come from its nested content and an internal logic
 * model. The getters derive durations, colours and URLs from that content, with fallbacks when it
 * is absent. clone() deep-copies every nested object so the copy can be edited independently.
 * getSingleAdForFlowAd wraps this entry in a copy of its parent Ad.
 */
package cn.callalin.android.sdk.advert.bean

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.priv.data.model.AdItemLogicModel
import ad.util.AdUtils
import java.io.Serializable

/**
 * The constructor is limited to library scope, so outside code receives instances rather than
 * building them; every field needs to be serializable for Serializable to work.
 */
data class AdItem @RestrictTo(RestrictTo.Scope.LIBRARY) constructor(

        var advertId: Int = 0,
        var resourceId: Int = 0,
        var type: String? = null,
        var showDuration: Int = 0,//秒
        var adCreateTime: Long = 0,
        var displayOrder: Int = 0,
        var extra: String? = null,
        var startTime: Long = 0,
        var startTimeInfo: String? = null,
        var expiredTime: Long = 0,
        var expiredTimeInfo: String? = null,
        var er: Double = 0.0,
        var adShowTime: Long = 0,
        var uniqKey: String? = null,
        var content: AdItemContent = AdItemContent(),//广告内容
        var redDot: RedDot? = null,
        var condition: AdItemCondition? = null,
        var outsideStatistics: List<AdItemOutsideStatistics> = arrayListOf(),//第三方统计
        internal var adItemLogicModel: AdItemLogicModel = AdItemLogicModel()

) : Serializable, Cloneable {

    @Deprecated("请使用getSubTitle")
    var description: String? = null
        get() = subTitle
    @Deprecated("请使用getItemIconUrl")
    var iconUrl: String? = null
        get() = content.icon
    @Deprecated("请使用getItemImageUrl")
    var imageUrl: String? = null
        get() = content.image
    @Deprecated("请使用getItemShowDurationMs")
    var showDurationMs: Int = 0
        get() {
            // If media is present, its duration in seconds becomes milliseconds, for example 15
            // becomes 15000; media with a null duration gives 0. Otherwise showDuration is used.
            return when (content.media != null) {
                true -> (content.media?.duration ?: 0) * 1000
                else -> showDuration * 1000
            }
        }
    @Deprecated("请使用getItemTextColor")
    var textColor: Int = 0
        @Throws(Exception::class)
        get() {
            // A style colour string is passed to AdUtils.parseColor, which may throw. Without one,
            // the result is opaque white, 0xffffffff, which is -1 as an Int.
            return when (content.style?.color != null) {
                true -> AdUtils.parseColor(content.style?.color)
                else -> 0xffffffff.toInt()
            }
        }
    /**
     * This value is read once at construction and shares the model's list. itemAllImages instead
     * returns fresh clones on every call.
     */
    @Deprecated("请使用getItemAllImages")
    var allImages: List<AdItemImages> = adItemLogicModel.allImagesNoAvatar
    /**
     * The value is taken from adSpaceId when the object is constructed and is excluded from Java
     * serialization.
     */
    @Transient
    @Deprecated("请使用getAdSpaceId")
    var adId = adSpaceId

    companion object {
        const val ADVERT_TYPE_TEXT = "text"
        const val ADVERT_TYPE_IMAGE = "image"
        const val ADVERT_TYPE_VIDEO = "video"
        const val ADVERT_TYPE_PROXY = "proxy-sdk"
        const val ADVERT_TYPE_MULTI_IMAGE = "multiImage"


    }


    /**
     * 获取所有图片（不含头像）的副本
     */
    val itemAllImages: List<AdItemImages>
        get() {
            // Each image is cloned so callers cannot change the model's images through the
            // returned list.
            return adItemLogicModel.allImagesNoAvatar.map { it.clone() }
        }

    /**
     * 获取当前广告位id
     */
    val adSpaceId: Long
        get() {
            return adItemLogicModel.spaceId
        }

    val itemShowDurationMs: Int
        get() {
            return when (content.media != null) {
                true -> (content.media?.duration ?: 0) * 1000
                else -> showDuration * 1000
            }
        }

    val itemTextColor: Int
        @Throws(Exception::class)
        get() {
            return when (content.style?.color != null) {
                true -> AdUtils.parseColor(content.style?.color)
                else -> 0xffffffff.toInt()
            }
        }

    val clickUrl: String?
        get() {
            return content.action?.text
        }

    val title: String?
        get() = content.title

    val subTitle: String?
        get() = content.subtitle

    val itemImageUrl: String?
        get() = content.image

    val itemIconUrl: String?
        get() {
            return content.icon
        }

    fun iv(): Boolean = adItemLogicModel.iv

    public override fun clone(): AdItem {
        // copy() is shallow, so the following lines replace every shared reference with its own
        // clone.
        val adItem = copy()
        adItem.content = content.clone()
        adItem.redDot = redDot?.clone()
        adItem.condition = condition?.clone()
        adItem.content = content.clone()
        adItem.adItemLogicModel = adItemLogicModel.clone()
        // A new list is built so the clone and the original never share a list instance.
        val outsideStatistics = arrayListOf<AdItemOutsideStatistics>()
        this.outsideStatistics.forEach { statistics ->
            outsideStatistics.add(statistics.clone())
        }
        adItem.outsideStatistics = outsideStatistics
        return adItem
    }

    /**
     * 当前广告允许多个广告合并，获取单独的广告数据
     *
     * @param ad 当前广告数据集
     */
    fun getSingleAdForFlowAd(ad: Ad): Ad {
        // The whole Ad is cloned and its list is cut down to this item alone. The item itself is
        // added, not a copy of it.
        val currentAd = ad.clone()
        currentAd.list.clear()
        currentAd.list.add(this)
        return currentAd
    }


    /**
     * Kept for older callers; it returns the same result as clone().
     */
    @Deprecated(message = "使用 clone()", replaceWith = ReplaceWith("clone()"))
    fun cloneInstance(): AdItem {
        return clone()
    }


}
