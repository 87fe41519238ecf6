package cn.callalin.android.sdk.advert.ad.common.model

import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * 列表中的一条广告
 */
data class AdModel(val ad: Ad, val adOptions: AdOptions) : BaseModel
