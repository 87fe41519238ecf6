package cn.callalin.android.sdk.advert.bean

import java.io.Serializable

/**
 * 开屏广告的干预信息
 */
data class AdItemDialogExtra(var popupInterval: Int = 0, // 首次弹出时间
                             var frequency: Frequency? = null) : Serializable
