package cn.callalin.android.sdk.priv.logic.load

import ad.layout.SubThreadLayoutResult
import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad

/**
 * 用于构建完正常显示该广告时需要的一些信息
 *
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
data class BuildModel(val ad: Ad,
                      val adOptions: AdOptions,
                      var subTreadLayoutResult: SubThreadLayoutResult?)
