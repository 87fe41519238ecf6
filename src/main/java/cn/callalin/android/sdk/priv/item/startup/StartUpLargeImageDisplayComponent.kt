/*
 * Supplies the large-image startup layout's views to StartUpBaseDisplayComponent, which does the
 * display work through these lookups on param.view.
 */
package cn.callalin.android.sdk.priv.item.startup

import android.support.annotation.RestrictTo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.advert_sdk.R
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.item.common.DisplayParam

@RestrictTo(RestrictTo.Scope.LIBRARY)
class StartUpLargeImageDisplayComponent(param: DisplayParam) : StartUpBaseDisplayComponent(param) {

    override fun findCloseLayout(): View {
        return param.view.findViewById<View>(R.id.closeLayout)
    }

    /**
     * In this layout the image view itself serves as the top container; the other startup layouts
     * look up a separate topContainer.
     */
    override fun findTopContainer(): View {
        return findImageStartupView()
    }

    override fun findImageStartupView(): AdImageView {
        // The cast throws if the id is missing from the layout or belongs to a view of another
        // type.
        return param.view.findViewById(R.id.imageView) as AdImageView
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
     * This layout has no description text, and null tells the base class so.
     */
    override fun findDescriptionTextView(): TextView? {
        return null
    }
}
