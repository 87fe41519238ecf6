/*
 * Describes the display content of one ad item: texts, image addresses and nested action, style,
 * params, media and image objects. Its clone is deep, so a copy can be edited without changing the
 * original.
 */
package cn.callalin.android.sdk.advert.bean

import java.io.Serializable

/**
 * 广告item内容
 */
data class AdItemContent(
        /**
         * 图片地址
         */
        var image: String? = null,
        /**
         * 图标地址
         */
        var icon: String? = null,
        /**
         * 顶部mark
         */
        var label: String? = null,
        /**
         * 标题
         */
        var title: String? = null,
        /**
         * 描述
         */
        var subtitle: String? = null,
        var action: AdItemContentAction? = null,
        var style: AdItemContentStyle? = null,
        /**
         * 更多图片
         */
        var images: MutableList<AdItemImages> = ArrayList(),
        var params: AdItemContentParams? = null,
        /**
         * 统计标示
         */
        var key: String? = null,
        /**
         * 内容类型
         */
        var type: String? = null,
        /**
         * 目标
         */
        var target: String? = null,
        var media: AdItemMedia? = null
) : Serializable, Cloneable {

    /**
     * copy() alone would share the nested objects and the images list with this instance, so the
     * lines below replace each of them with a clone.
     */
    public override fun clone(): AdItemContent {
        // 拷贝基本类型
        val content = copy()
        // 拷贝引用类型
        content.action = this.action?.clone()
        // The safe calls keep a null nested object null in the clone.
        content.style = this.style?.clone()
        content.params = this.params?.clone()
        content.media = this.media?.clone()
        // 拷贝images
        val imageList = ArrayList<AdItemImages>()
        // Each element is cloned into a new list, so an empty images list gives an empty new list.
        for (images in this.images) {
            imageList.add(images.clone())
        }
        content.images = imageList
        return content
    }

    /**
     * These deprecated aliases return subtitle and title, so older callers keep working.
     */
    @Deprecated("")
    fun getDescription(): String? {
        return subtitle
    }

    @Deprecated("")
    fun getText(): String? {
        return title
    }
}
