/*
 * Holds optional tab and category title styling read by Gson from keys matching the property
 * names. The nullable fields stay null when their key is absent, while autoHeight and background
 * keep their concrete defaults.
 */
package app.gamelist

import android.graphics.Color
import com.google.gson.annotations.SerializedName

/**
 * The class has no declared constructor, so Gson can use the no-arg one and the initializers run.
 * background therefore starts as Color.WHITE, a packed ARGB int, unless the JSON sets it.
 */
class TabStyleConfig {

    /**
     * 分类标题颜色
     */
    @SerializedName("categoryTitleColor")
    var categoryTitleColor:Int? = null

    /**
     * 分类标题字体大小
     */
    @SerializedName("categoryTitleSize")
    var categoryTitleSize:Float? = null

    /**
     * tab的下方指示器颜色
     */
    @SerializedName("tabIndicatorColor")
    var tabIndicatorColor:Int? = null

    /**
     * tab的下方指示器高度
     */
    @SerializedName("tabIndicatorHeight")
    var tabIndicatorHeight:Float? = null

    /**
     * tab的下方指示器圆角半径
     */
    @SerializedName("tabIndicatorCornerRadius")
    var tabIndicatorCornerRadius:Float? = null

    /**
     * 选中tab的文字颜色
     */
    @SerializedName("tabTitleTextSelectColor")
    var tabTitleTextSelectColor:Int? = null

    /**
     * 未选中tab文字颜色
     */
    @SerializedName("tabTitleTextNotSelectColor")
    var tabTitleTextNotSelectColor:Int? = null

    /**
     * 是否支持动态高度自动调整
     */
    @SerializedName("autoHeight")
    var autoHeight:Boolean = false

    /**
     * tab背景色
     */
    @SerializedName("background")
    var background:Int = Color.WHITE
}
