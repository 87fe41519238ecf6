/*
 * Animates the wrapper's vertical scroll to open its header and then close it. animateSlideDown
 * opens to SLIDE_RATIO of the header height over 600 ms and holds for a second. animateReset then
 * returns the scroll to 0 over 400 ms. attachContainer must be called first.
 */
package cn.callalin.android.sdk.advert.ad.pull

import android.animation.ValueAnimator
import android.os.Handler

class ScrollAnimator {

    private lateinit var container: TouchWrapperView
    private var handler = Handler()
    /**
     * Set when the slide down starts and cleared only at the end of animateReset, so it also
     * covers the hold.
     */
    var isAnimating: Boolean = false

    fun attachContainer(container: TouchWrapperView) {
        container.let { this.container = it }
    }

    fun animateReset() {
        val animator = ValueAnimator.ofInt(Math.abs(container.scrollY), 0)
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int

            // A negative scrollY moves the content down and reveals the header above y 0.
            container.scrollTo(0, -value)

            if (animation.animatedFraction == 1f) {
                container.scrollTo(0, 0)
                isAnimating = false
            }
        }
        animator.setDuration(400).start()
    }

    fun animateSlideDown() {
        val animator = ValueAnimator.ofInt(0, (AdHeaderController.SLIDE_RATIO * container.headerContainer.measuredHeight).toInt())
        isAnimating = true
        animator.addUpdateListener { animator ->
            val value = animator.animatedValue as Int

            container.scrollTo(0, -value)

            if (animator.animatedFraction == 1f) {
                handler.postDelayed({ animateReset() }, 1000)
            }
        }
        animator.setDuration(600).start()
    }
}
