/*
 * Slides an ad view sideways to make room for a top button and slides it back, keeping a flag that
 * refresh reads to decide whether to hide first. Every step is posted to the UI thread with a
 * delay, and the show and hide helpers each run a 500 ms translationX animation on the ad view.
 */
package app.promo

import android.animation.ObjectAnimator
import android.view.View
import android.widget.Button
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.sdk.advert.ad.AdView

class AdTopButtonAnimator {

    /**
     * Written by the show and hide helpers and by setTopButtonVisible; refresh reads it to choose
     * between a 3000 ms and a 3500 ms delay.
     */
    private var topButtonVisible = false

    fun isTopButtonVisible(): Boolean = topButtonVisible

    fun setTopButtonVisible(visible: Boolean) {
        topButtonVisible = visible
    }

    fun scheduleShow(adView: AdView, adTopBtn: Button) {
        UiThreadUtils.postDelayed(Runnable {
            showTopButton(adView, adTopBtn)
            // Once the ad view starts its 500 ms slide, the button slides the same distance in 100
            // ms.
            val objectAnimator = ObjectAnimator.ofFloat(
                adTopBtn, "translationX", 0f, (DimensionUtils.dip2px(10f) + adView.width / 2).toFloat()
            )
            objectAnimator.duration = 100
            objectAnimator.start()
        }, 3000)
    }

    fun refresh(adView: AdView, adTopBtn: Button) {
        var delay = 3000
        if (topButtonVisible) {
            // The extra 500 ms equals the hide animation's length, so the ad view is back at 0
            // before the show animation starts.
            delay = 3500
            hiddenTopButton(adView, adTopBtn)
        }
        UiThreadUtils.postDelayed(Runnable {
            showTopButton(adView, adTopBtn)
        }, delay.toLong())

    }

    private fun showTopButton(adView: AdView, adTopBtn: Button) {
        this.topButtonVisible = true
        adTopBtn.visibility = View.VISIBLE
        // The offset is dip2px(10f) plus half the width, using integer division: a 401 px view
        // with dip2px returning 30 gives 30 + 200 = 230 px.
        val objectAnimator = ObjectAnimator.ofFloat(
            adView, "translationX", 0f, (DimensionUtils.dip2px(10f) + adView.width / 2).toFloat()
        )
        objectAnimator.duration = 500
        objectAnimator.start()
    }

    private fun hiddenTopButton(adView: AdView, adTopBtn: Button) {
        this.topButtonVisible = false
        adTopBtn.visibility = View.GONE
        val objectAnimator = ObjectAnimator.ofFloat(
            adView, "translationX", (DimensionUtils.dip2px(10f) + adView.width / 2).toFloat(), 0f
        )
        objectAnimator.duration = 500
        objectAnimator.start()
    }
}
