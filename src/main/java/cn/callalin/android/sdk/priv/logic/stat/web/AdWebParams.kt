package cn.callalin.android.sdk.priv.logic.stat.web

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.bean.AdItemOutsideStatistics
import java.io.Serializable

/**
 * 打开广告网页时带上的广告信息
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
data class AdWebParams(
        val firstClick: Boolean,
        val interfaceDomain: String?,
        val spaceId: Long,
        val advertId: Int,
        val resourceId: Int,
        val uniqKey: String?,
        val openInSelf: Boolean,
        val outsideStatistics: List<AdItemOutsideStatistics>?
) : Serializable
