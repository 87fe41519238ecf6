/*
 * Gives UI code a null-tolerant read-only view of an AdItem. Each property reads through to the
 * item, its content or its logic model, and turns a missing value into an empty string, zero,
 * false, an empty list or null. subTitle, iconUrl and icon are captured once at construction,
 * while the other properties are recomputed on every access. Several deprecated properties are
 * aliases of current ones.
 */
package cn.callalin.android.sdk.priv.item.common

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.reddot.RedDotInfo
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.bean.AdItemImages
import cn.callalin.android.sdk.advert.bean.AdItemMedia

open class AdItemWrapper(private val adItem: AdItem?) {
    val subTitle: String? = adItem?.subTitle
    val iconUrl: String? = adItem?.itemIconUrl
    @Deprecated("请使用iconUrl")
    val icon: String? = iconUrl

    val firstImage: AdItemImages
        get() {
            val allImagesNoAvatar = adItem?.adItemLogicModel?.allImagesNoAvatar
            if (CollectionUtils.isEmpty(allImagesNoAvatar)) {
                return AdItemImages()
            }
            return allImagesNoAvatar?.get(0) ?: AdItemImages()
        }

    val isImageType: Boolean
        get() = "image" == adItem?.type

    val isMultiImageType: Boolean
        get() = "multiImage".equals(adItem?.type, ignoreCase = true)

    val isVideo: Boolean
        get() {
            val media = adItem?.content?.media
            return if (media != null) "video" == adItem?.content?.media?.type else false
        }

    @Deprecated("请使用adTitle")
    val adTitle: String
        get() {
            val title = adItem?.title
            return if (StringUtils.isEmpty(title)) "" else title!!
        }

    val adDescription: String
        get() {
            val description = adItem?.subTitle
            return if (StringUtils.isEmpty(description)) "" else description!!
        }

    /**
     * The first image that is not an avatar, or null when the item has none.
     */
    val imageData: AdItemImages?
        get() = allImagesNoAvatar.firstOrNull()

    @Deprecated("改为getAllAdImages")
    val allImages: List<AdItemImages>
        get() = allImagesNoAvatar

    val allImagesNoAvatar: List<AdItemImages>
        get() = adItem?.adItemLogicModel?.allImagesNoAvatar ?: emptyList<AdItemImages>()

    val videoMedia: AdItemMedia?
        get() {
            val media = adItem?.content?.media
            return if ("video" == media?.type) media else null
        }

    val clickUrl: String?
        get() = adItem?.content?.action?.text

    val redDotInfo: RedDotInfo?
        get() {
            // Returns null when there is no item or no red dot; otherwise a new RedDotInfo is
            // built on each access.
            val item = adItem ?: return null
            val redDot = item.redDot ?: return null
            val redDotInfo = RedDotInfo()
            redDotInfo.setText(redDot.text)
            redDotInfo.setInterval(redDot.intervalSecond)
            val lastClickTime = item.adItemLogicModel.lastClickTime
            redDotInfo.setLastClickTime(lastClickTime)
            // Shown once more than intervalSecond seconds have passed since the last click. For
            // example, an interval of 60 with the last click 90000 ms ago gives 90000 > 60000,
            // which is true.
            redDotInfo.setShouldShow(System.currentTimeMillis() - lastClickTime > redDot.intervalSecond * 1000)
            return redDotInfo
        }

    val extra: String?
        get() = adItem?.extra

    val contentTitle: String
        get() {
            val title = adItem?.content?.title
            return if (StringUtils.isEmpty(title)) "" else title!!
        }

    open val label: String?
        get() = adItem?.content?.label

    val displayOrder: Int
        get() {
            return adItem?.displayOrder ?: 0
        }

    @Deprecated("请使用subTitle")
    val subTitleValue: String?
        get() = subTitle

    val advertId: Int
        get() = adItem?.advertId ?: 0

    /**
     * A missing adSpaceId becomes 0; the Long is narrowed with toInt.
     */
    val adId: Int
        get() = (adItem?.adSpaceId ?: 0L).toInt()

    val type: String?
        get() = adItem?.type

    /**
     * Defaults to false when the item or its logic model is missing.
     */
    fun iv(): Boolean {
        return adItem?.adItemLogicModel?.iv ?: false
    }
}
