/*
 * Shows one banner ad item as an image with an optional close button and label, all looked up in
 * the item's view. init fills the image from a default resource and the item's first image, then
 * asks the shared image loader for the item URL. A loaded bitmap is swapped in when the configured
 * animation starts. init also registers a selection listener so the image replays when its item is
 * selected, and release unregisters it before the image view is released.
 */
package cn.callalin.android.sdk.priv.item.banner

import android.graphics.Bitmap
import android.support.annotation.RestrictTo
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import cn.callalin.android.advert_sdk.R
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.item.common.DisplayParam
import cn.callalin.android.sdk.priv.item.common.cpn.AdItemComponent
import cn.callalin.android.sdk.priv.item.common.view.ImageLoadListener
import cn.callalin.android.sdk.priv.logic.listener.AdEventCenter
import cn.callalin.android.sdk.priv.logic.listener.AdItemChangeListener
import cn.callalin.android.sdk.priv.logic.listener.AdListenerHub

@RestrictTo(RestrictTo.Scope.LIBRARY)
class BannerImageDisplayComponent constructor(param: DisplayParam) : AdItemComponent(param) {
    /**
     * findViewById returns null when the layout lacks the id, so every use of these three views is
     * null-safe.
     */
    private var imageView: AdImageView? = param.view.findViewById(R.id.image)
    private var closeView: View? = param.view.findViewById(R.id.close)
    private var labelView: TextView? = param.view.findViewById(R.id.label)

    // Replays the image when this component's ad item becomes the selected one
    private val selectedListener = AdItemChangeListener { ad, adItem, _ ->
        val modelId = ad.adLogicModel.modelId
        // Both the model id and the advert id must match, so another item of the same ad, or the
        // same advert under another model, does not trigger a replay.
        if (modelId == param.ad?.adLogicModel?.modelId &&
                adItem.advertId == param.adItem?.advertId) {
            imageView?.replay()
        }
    }

    override fun init() {
        setUpImage()
        setUpClose()
        setUpLabel()

        AdEventCenter.addListener(AdListenerHub, selectedListener)
    }

    override fun release() {
        // Unregistering before super.release keeps a selection event from replaying an image that
        // is being torn down.
        AdEventCenter.removeListener(AdListenerHub, selectedListener)

        super.release()
        if (!param.calcMode)
            imageView?.release()
    }

    private fun setUpLabel() {
        val handler = adItemHandler
        if (StringUtils.isNotEmpty(handler?.label)) {
            labelView?.visibility = View.VISIBLE
            labelView?.text = adItemHandler?.label
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout, so the banner does
            // not shift when the label is empty or null.
            labelView?.visibility = View.INVISIBLE
        }
    }

    private fun setUpClose() {
        // A missing ad counts as not closeable, which hides the button but keeps its space.
        val closeable = param.ad?.closeable ?: false
        closeView?.visibility = if (closeable) View.VISIBLE else View.INVISIBLE
        closeView?.setOnClickListener { adItemHandler?.fireClose2(true) }
    }

    private fun setUpImage() {
        imageView?.oneShoot = param.adOptions.isGifOneShoot
        // Order matters here: the default resource goes in first, so the item's first image set
        // next, and later the loaded bitmap, draw over it.
        fillDefaultImage(param.adOptions)
        imageView?.setAdItemImage(adItemHandler?.firstImage)

        AdGlobals.imageLoader.loadImage(
                param.adItem?.itemImageUrl,
                imageView,
                object : ImageLoadListener {
                    override fun onLoadingStarted(imageUri: String, view: View) {}
                    override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
                        playAnimation(loadedImage)
                    }
                })
    }

    private fun fillDefaultImage(adOptions: AdOptions) {
        // An id of zero or below means no default image, and the view keeps whatever it already
        // shows.
        if (adOptions.defaultImageId > 0) {
            imageView?.setImageResource(adOptions.defaultImageId)
        }
    }

    private fun playAnimation(bitmap: Bitmap) {
        if (param.adOptions.animation != null) {
            // Posting runs the animation from the view's message queue after the loader callback
            // returns. The bitmap is set in onAnimationStart so it appears together with the
            // animation. With no animation configured, this method does nothing.
            imageView?.post(Runnable {
                param.adOptions.animation?.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        imageView?.setImageBitmap(bitmap)
                    }

                    override fun onAnimationEnd(animation: Animation) {}

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                imageView?.startAnimation(param.adOptions.animation)
            })
        }
    }
}
