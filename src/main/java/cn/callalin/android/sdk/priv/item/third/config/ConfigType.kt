package cn.callalin.android.sdk.priv.item.third.config

import android.support.annotation.RestrictTo

/**
 * 配置类型。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
enum class ConfigType {

    /**
     * 视频类型配置
     */
    media,

    /**
     * 单图类型配置
     */
    image,

    /**
     * 多图类型配置
     */
    multiImage

}
