/*
 * A FrameLayout MVP view that inflates into itself a layout holding an AdImageView and a label
 * TextView. It exposes both, read-only from outside, for a presenter to fill.
 */
package cn.callalin.android.sdk.priv.util.debug.view

import android.content.Context
import android.support.annotation.RestrictTo
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.callalin.android.advert_sdk.R
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.ui.framework.mvp.MvpView

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdImageDataView : FrameLayout, MvpView {

    var adImageView: AdImageView? = null
        private set

    var labelView: TextView? = null
        private set

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    /**
     * The inflated layout must contain ids image and label of these exact types, or a cast here
     * throws while the view is being constructed.
     */
    private fun init() {
        LayoutInflater.from(getContext()).inflate(R.layout.adsdk__egg_ad_image_data, this)
        adImageView = findViewById<View>(R.id.image) as AdImageView
        labelView = findViewById<View>(R.id.label) as TextView
    }

    override fun getView(): View {
        return this
    }

}
