package cn.callalin.android.sdk.priv.item.container

import android.content.Context
import android.support.annotation.RestrictTo
import android.view.ViewGroup
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.priv.logic.load.BuildModel

/**
 * 广告容器的创建参数
 * @param dynamicLayout 是否需要动态设置宽高
 * @param context context
 * @param adOptions adOptions
 * @param isLoop 轮播
 * */
@RestrictTo(RestrictTo.Scope.LIBRARY)
data class AdContainerCreateRequest(
        var dynamicLayout: Boolean,
        var context: Context,
        var layoutParams: ViewGroup.LayoutParams? = null,
        val adOptions: AdOptions?,
        var measureWidth: Int = 0,
        var measuredHeight: Int = 0,
        var adViewInnerId: Long = 0,
        //down事件下, 在VerticalViewPager中设置parent.requestDisallowInterceptTouchEvent(true)
        var isRequestNotIntercept: Boolean = false,
        var isLoop: Boolean = false,
        var buildModel: BuildModel? = null
)
