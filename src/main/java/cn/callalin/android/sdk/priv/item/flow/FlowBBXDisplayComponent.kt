/*
 * Binds a single-image feed ad item to its inflated view. init first finds the label, title,
 * description and image views, then fills them from the item handler. The image size is recorded
 * from the handler's first image and replaced by the loaded bitmap's size once loading completes.
 * onMeasured reads those two fields to size the image view to the measured width. release frees
 * the image view unless param.calcMode is set.
 */
package cn.callalin.android.sdk.priv.item.flow

import android.graphics.Bitmap
import android.support.annotation.RestrictTo
import android.view.View
import android.widget.TextView
import cn.callalin.android.advert_sdk.R
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.item.common.DisplayParam
import cn.callalin.android.sdk.priv.item.common.cpn.AdItemComponent
import cn.callalin.android.sdk.priv.item.common.view.ImageLoadListener

@RestrictTo(RestrictTo.Scope.LIBRARY)
class FlowBBXDisplayComponent(param: DisplayParam)
    : AdItemComponent(param) {

    /**
     * Both fields stay 0 until a valid image or a loaded bitmap sets them, and onMeasured treats a
     * zero height as an unknown size.
     */
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0

    private var labelView: TextView? = null
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var adImageView: AdImageView? = null

    /**
     * Views must be found before updateUI writes to them; a view missing from the layout stays
     * null and its updates are skipped by the safe calls.
     */
    override fun init() {
        findViews()
        updateUI()
    }

    private fun findViews() {
        titleView = param.view.findViewById(R.id.title)
        adImageView = param.view.findViewById(R.id.adImageView)
        labelView = param.view.findViewById(R.id.label)
        descriptionView = param.view.findViewById(R.id.description)
    }

    private fun updateUI() {
        val adItem = param.adItem
        val imagesNoAvatar = adItem?.adItemLogicModel?.allImagesNoAvatar
        // The image area is shown only when the item has non-avatar images; otherwise it is set to
        // GONE and takes no space.
        if (CollectionUtils.isNotEmpty(imagesNoAvatar)) {
            val handler = adItemHandler
            val images = handler?.firstImage
            // The handler's first image gives a provisional size, so measuring can work before the
            // bitmap arrives.
            if (images != null && images.isValid()) {
                imageWidth = images.width
                imageHeight = images.height
                adImageView?.setAdItemImage(images)
            }
            adImageView?.oneShoot = param.adOptions.isGifOneShoot
            val imageLoader = AdGlobals.imageLoader
            // On completion the bitmap's dimensions overwrite the provisional size, and the next
            // onMeasured call uses them.
            imageLoader.loadImage(imagesNoAvatar!![0].image, adImageView, object : ImageLoadListener {
                override fun onLoadingStarted(imageUri: String, view: View) {}
                override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
                    imageWidth = loadedImage.width
                    imageHeight = loadedImage.height
                }
            })
            adImageView?.visibility = View.VISIBLE
        } else {
            adImageView?.visibility = View.GONE
        }

        val handler = adItemHandler
        // An empty label or title is hidden with INVISIBLE and still takes its space, while an
        // empty subtitle below uses GONE.
        val labelIsEmpty = StringUtils.isEmpty(handler?.label)
        labelView?.text = if (labelIsEmpty) "" else adItemHandler?.label
        labelView?.visibility = if (labelIsEmpty) View.INVISIBLE else View.VISIBLE
        titleView?.text = adItemHandler?.adTitle
        titleView?.visibility = if (StringUtils.isEmpty(adItemHandler?.adTitle)) View.INVISIBLE else View.VISIBLE

        // This branch only ever sets GONE, so with a subtitle the view keeps whatever visibility
        // it already has.
        if (StringUtils.isNotEmpty(adItemHandler?.subTitle)) {
            descriptionView?.text = adItemHandler?.subTitle
        } else {
            descriptionView?.visibility = View.GONE
        }
    }

    override fun release() {
        super.release()
        // In calcMode the image view is left unreleased.
        if (!param.calcMode) {
            adImageView?.release()
        }
    }

    override fun onMeasured(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        if (widthMode == View.MeasureSpec.EXACTLY && widthSize > 0) {
            // A zero height means no size is known yet, so the layout is left unchanged. Example:
            // a 600x300 image at an exact width of 1080 gives 300/600*1080 + 0.5 = 540.5, which
            // truncates to a height of 540.
            if (imageHeight > 0) {
                // keep the image's aspect ratio at the measured width
                val height = (1f * imageHeight / imageWidth * widthSize + 0.5f).toInt()
                adImageView?.layoutParams?.width = widthSize
                adImageView?.layoutParams?.height = height
                // Assigning the same params object back makes the view apply the changed width and
                // height.
                adImageView?.layoutParams = adImageView?.layoutParams
            }
        }
    }

}
