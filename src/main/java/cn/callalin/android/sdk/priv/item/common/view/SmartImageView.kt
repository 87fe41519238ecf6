/*
 * An ad image view with a fixed background colour, whose size follows the image's aspect ratio. It
 * takes the size from the drawable's intrinsic size when a drawable is set, else from imageWith
 * and imageHeight, and then measures again with exact specs.
 */
package cn.callalin.android.sdk.priv.item.common.view

import android.content.Context
import android.support.annotation.RestrictTo
import android.util.AttributeSet
import cn.callalin.android.advert_sdk.R
import cn.callalin.android.sdk.advert.view.AdImageView

@RestrictTo(RestrictTo.Scope.LIBRARY)
class SmartImageView : AdImageView {

    var imageWith: Int = 0
    var imageHeight: Int = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        init()
    }

    private fun init() {
        setBackgroundColor(context.resources.getColor(R.color.adsdk__ad_item_flow_focused_bg))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val d = drawable
        val width = MeasureSpec.getSize(widthMeasureSpec)
        var iWidth = imageWith
        var iHeight = imageHeight
        if (d != null) {
            iWidth = d.intrinsicWidth
            iHeight = d.intrinsicHeight
        }
        // With no known size, or a width spec of 0, the first measure stands.
        if (iWidth > 0 && iHeight > 0 && width > 0) {
            // An image at least a fifth as wide as the space is scaled to that width, its height
            // rounded: 400x300 in 1000px becomes 1000x750. A narrower image keeps its own size.
            if (iWidth * 1f / width >= 0.2f) {
                super.onMeasure(MeasureSpec.EXACTLY + width, (iHeight * (width * 1f / iWidth) + 0.5f).toInt() + MeasureSpec.EXACTLY)
            } else {
                super.onMeasure(iWidth + MeasureSpec.EXACTLY, iHeight + MeasureSpec.EXACTLY)
            }
        }
    }
}
