/*
 * Fills an image-and-text ad layout and sizes it. init picks a size calculator for the ad style
 * and seeds it with the first non-avatar image's size. It then finds the views and sets up image,
 * close button, title and label in that order. The image size can later be replaced from two
 * places: a background decode of the default image resource, or the bitmap the image loader
 * returns. Both writes lock on the component. onMeasured sets the container height from the UI
 * config's aspect ratio, sizes the image with the calculator, and hides the title when the image
 * is too wide or the title is empty.
 */
package cn.callalin.android.sdk.priv.item.text

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.support.annotation.RestrictTo
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.advert_sdk.R
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.flow.ImageTextUIConfig
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.item.common.DisplayParam
import cn.callalin.android.sdk.priv.item.common.cpn.AdItemComponent
import cn.callalin.android.sdk.priv.item.common.view.ImageLoadListener
import cn.callalin.android.sdk.priv.logic.image.calc.AdImageSizeCalculator
import cn.callalin.android.sdk.priv.logic.image.calc.ImageSizeCalculatorFactory

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal open class ImageTextDisplayComponent(param: DisplayParam) : AdItemComponent(param) {

    private var closeView: View? = null
    private var imageView: AdImageView? = null
    private var contentTextView: TextView? = null
    private var adLabelTextView: TextView? = null

    /**
     * Reused for every resize in onMeasured; it stays WRAP_CONTENT (a negative width) until the
     * calculator has a usable image size.
     */
    private var imageLp: LinearLayout.LayoutParams? = null
    private var sizeCalculator: AdImageSizeCalculator? = null

    override fun init() {
        sizeCalculator = ImageSizeCalculatorFactory.createCalculator(param.adOptions.style)
        imageLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val firstImage = param.adItem?.adItemLogicModel?.allImagesNoAvatar
        if (CollectionUtils.isNotEmpty(firstImage)) {
            // Missing sizes become 0. onMeasured resizes the image only when both width and height
            // are above 0.
            sizeCalculator?.setImageWidth(firstImage?.get(0)?.width ?: 0)
            sizeCalculator?.setImageHeight(firstImage?.get(0)?.height ?: 0)
        }
        // The setUp calls read the view fields, so findViews must run first. Views missing from
        // the layout stay null and are skipped by the null-safe calls.
        findViews()
        setUpImage()
        setUpClose()
        setUpText()
        setUpAdLabel()
    }

    private fun setUpAdLabel() {
        if (StringUtils.isNotEmpty(adItemHandler?.label)) {
            adLabelTextView?.setVisibility(ImageView.VISIBLE)
            adLabelTextView?.setText(adItemHandler?.label)
        } else {
            // INVISIBLE keeps the label's space in the layout, unlike the title, which is set to
            // GONE.
            adLabelTextView?.setVisibility(ImageView.INVISIBLE)
        }
    }

    private fun findViews() {
        // The nullable cast accepts a missing view but still throws if the id belongs to a view of
        // another type.
        imageView = param.view.findViewById(R.id.image) as AdImageView?
        closeView = param.view.findViewById(R.id.close)
        contentTextView = param.view.findViewById(R.id.text) as TextView?
        adLabelTextView = param.view.findViewById(R.id.adLabel) as TextView?
    }

    private fun setUpText() {
        if (StringUtils.isNotEmpty(adItemHandler?.contentTitle)) {
            contentTextView?.setVisibility(TextView.VISIBLE)
            contentTextView?.setText(adItemHandler?.contentTitle)
        } else {
            contentTextView?.setVisibility(TextView.GONE)
        }
        contentTextView?.setTextColor(Color.WHITE)
    }

    private fun setUpClose() {
        val closeable = param.ad?.closeable ?: false
        closeView?.setVisibility(if (closeable) ImageView.VISIBLE else ImageView.INVISIBLE)
        // The click listener is attached even when the close view is hidden.
        closeView?.setOnClickListener { adItemHandler?.fireClose2(true) }
    }

    private fun setUpImage() {
        val imageUrl = adItemHandler?.firstImage?.image
        // Without an image URL the image view is removed from layout and nothing is loaded.
        if (StringUtils.isEmpty(imageUrl)) {
            imageView?.setVisibility(View.GONE)
        } else {
            imageView?.setVisibility(View.VISIBLE)
            fillDefaultImage(param.adOptions)
            imageView?.oneShoot = param.adOptions.isGifOneShoot()
            imageView?.setAdItemImage(adItemHandler?.firstImage)
            AdGlobals.imageLoader.loadImage(imageUrl, imageView, object : ImageLoadListener {
                override fun onLoadingStarted(imageUri: String, view: View) {}

                override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
                    synchronized(this@ImageTextDisplayComponent) {
                        // The real bitmap size overrides any size from the item data or the
                        // default image. The lock keeps this from interleaving with the background
                        // decode.
                        sizeCalculator?.setImageWidth(loadedImage.getWidth())
                        sizeCalculator?.setImageHeight(loadedImage.getHeight())
                    }
                    // Forces a new measure so the calculator's new size can reach the image's
                    // layout params.
                    view.requestLayout() // 重新调整宽高
                    playAnimation(loadedImage)
                }
            })
        }
    }

    private fun fillDefaultImage(adOptions: AdOptions) {
        // Only positive resource ids count as a default image.
        if (adOptions.defaultImageId > 0) {
            imageView?.setImageResource(adOptions.defaultImageId)
            // Decodes the placeholder off the calling thread to learn its size, used only while no
            // image size is known.
            Thread(object : Runnable {
                override fun run() {
                    if ((sizeCalculator?.getImageWidth() ?: 0) <= 0 && (sizeCalculator?.getImageHeight() ?: 0) <= 0) {
                        val bm = BitmapFactory.decodeResource(AdGlobals.context.getResources(), adOptions.defaultImageId)
                        if (bm != null) {
                            synchronized(this@ImageTextDisplayComponent) {
                                // Checked again under the lock so a size set by the loaded bitmap
                                // in the meantime is not overwritten by the placeholder's.
                                if ((sizeCalculator?.getImageWidth() ?: 0) <= 0 && (sizeCalculator?.getImageHeight() ?: 0) <= 0) {
                                    sizeCalculator?.setImageWidth(bm.getWidth())
                                    sizeCalculator?.setImageHeight(bm.getHeight())
                                }
                            }
                        }
                    }
                }
            }).start()
        }
    }

    private fun playAnimation(bitmap: Bitmap) {
        // The bitmap is set on the view only when the animation starts, and the start is posted to
        // the image view's queue. Without an animation this method does nothing.
        if (param.adOptions.animation != null) {
            imageView?.post(object : Runnable {
                override fun run() {
                    param.adOptions.animation?.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {
                            imageView?.setImageBitmap(bitmap)
                        }

                        override fun onAnimationEnd(animation: Animation) {}

                        override fun onAnimationRepeat(animation: Animation) {}
                    })
                    imageView?.startAnimation(param.adOptions.animation)
                }
            })
        }
    }

    override fun onMeasured(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (imageView == null || imageLp == null) return
        var measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        var measuredHeight: Int
        // 实际宽高比例
        val uiConfig = ImageTextUIConfig.createSize(param.adOptions)
        // Height follows the UI config's ratio; e.g. config 600x300 and measured width 1080 gives
        // 1.0*300/600*1080 = 540.
        measuredHeight = (1.0f * uiConfig.height / uiConfig.width * measuredWidth).toInt()
        param.view.getLayoutParams()?.height = measuredHeight
        param.view.setLayoutParams(param.view.getLayoutParams())
        if ((sizeCalculator?.getImageWidth() ?: 0) > 0 && (sizeCalculator?.getImageHeight() ?: 0) > 0) {
            sizeCalculator?.setContainerWidth(measuredWidth)
            sizeCalculator?.setContainerHeight(measuredHeight)
            sizeCalculator?.calculate()
            // Layout params are replaced only when they differ, because setLayoutParams requests
            // another layout.
            if (imageView?.getLayoutParams() == null
                    || imageView?.getLayoutParams()?.width != sizeCalculator?.getResultImageWith()
                    || imageView?.getLayoutParams()?.height != sizeCalculator?.getResultImageHeight()) {
                imageLp?.width = sizeCalculator?.getResultImageWith() as Int
                imageLp?.height = sizeCalculator?.getResultImageHeight() as Int
                imageView?.setLayoutParams(imageLp)
            }
        }
        // Prefers the view's actual measured width and falls back to the screen width when no
        // width is known yet.
        if (param.view.getMeasuredWidth() > 0) {
            measuredWidth = param.view.getMeasuredWidth()
        }
        if (measuredWidth <= 0) {
            measuredWidth = AdGlobals.context.getResources().getDisplayMetrics().widthPixels
        }
        var hideText: Boolean
        // Ratio of image width to container width against the threshold, taken from
        // ImageTextUIConfig if uiConfig is one, else from adOptions. E.g. 540/1080 = 0.5 with
        // threshold 0.4 hides the title, while an unresized WRAP_CONTENT width gives a negative
        // ratio and never hides it.
        hideText = 1.0f * imageLp?.width!! / measuredWidth > (param.adOptions.uiConfig as? ImageTextUIConfig)?.imageTextThreshold ?: param.adOptions.imageTextThreshold
        hideText = hideText || StringUtils.isEmpty(adItemHandler?.contentTitle)
        contentTextView?.setVisibility(if (hideText) TextView.GONE else TextView.VISIBLE)
    }

    override fun release() {
        super.release()
        // In calcMode the image view is left alone on release.
        if (!param.calcMode) {
            imageView?.release()
        }
    }

}
