/*
 * Caps an ad title's width at the ad mask's measured width minus 70dp, for example 1080px minus
 * 210px at density 3.
 */
package app.analyse

import cn.callalin.android.core.utils.DimensionUtils

import com.zenranix.elrozo.android.paid_vip.vip_guide.view.PracticeBackToMainAdItemView

internal class PracticeAdTitleWidthRunnable(private val view: PracticeBackToMainAdItemView) : Runnable {

    override fun run() {

        // Meant to be posted to the view, so it runs after layout, when the mask width is no
        // longer zero.
        val adMaskWidth = view.adMask.width
        val maxWidth = (adMaskWidth - DimensionUtils.dip2px(70f))
        view.title.maxWidth = maxWidth
    }
}
