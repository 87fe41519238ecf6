/*
 * Small-image startup layout. Besides giving its views to the base class, init shows the small
 * action button only when the ad has action text, and fades the startup image in. Unlike the
 * large-image layout, it has its own topContainer and returns a real description TextView.
 */
package cn.callalin.android.sdk.priv.item.startup

import android.animation.ObjectAnimator
import android.support.annotation.RestrictTo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.advert_sdk.R
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.item.common.DisplayParam

@RestrictTo(RestrictTo.Scope.LIBRARY)
class StartUpSmallImageDisplayComponent(param: DisplayParam) : StartUpBaseDisplayComponent(param) {

    override fun init() {
        super.init()

        // The ?. chain yields null when any link is missing, and that null is what
        // StringUtils.isEmpty receives.
        val isEmpty = StringUtils.isEmpty(adItemHandler?.adItem?.content?.action?.text)
        param.view.findViewById<View>(R.id.small_btn).visibility = if (isEmpty) View.GONE else View.VISIBLE

        // 开屏图片淡入
        val objectAnimator = ObjectAnimator.ofFloat(findImageStartupView(), "alpha", 0f, 1f)
        // Alpha runs from 0 to 1 over 500 ms, so the image is fully transparent as soon as start()
        // begins.
        objectAnimator.duration = 500L
        objectAnimator.start()
    }

    override fun findCloseLayout(): View {
        return param.view.findViewById(R.id.closeLayout)
    }

    override fun findTopContainer(): View {
        return param.view.findViewById(R.id.topContainer) as View
    }

    override fun findImageStartupView(): AdImageView {
        return param.view.findViewById(R.id.imageView)
    }

    override fun findImageBottomView(): AdImageView {
        return param.view.findViewById(R.id.imageBottomView) as AdImageView
    }

    override fun findTimeTextView(): TextView {
        return param.view.findViewById(R.id.down) as TextView
    }

    override fun findBottomContainer(): ViewGroup {
        return param.view.findViewById(R.id.bottomContainer) as ViewGroup
    }

    /**
     * Unlike the large layouts, this returns a non-null view, so the layout must contain
     * R.id.description or the cast throws.
     */
    override fun findDescriptionTextView(): TextView {
        return param.view.findViewById(R.id.description) as TextView
    }
}
