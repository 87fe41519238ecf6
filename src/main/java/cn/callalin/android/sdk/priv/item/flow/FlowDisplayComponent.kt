/*
 * Binds a multi-image feed ad item to its view. It fills the avatar, title, description and ad
 * tag, and lays out the images as an equally weighted row. It then applies the current UI config's
 * colors. A listener registered in init recolors the item on later config changes for the same
 * request, and release removes that listener, so each init needs a matching release. release also
 * frees the image views and the avatar views unless param.calcMode is set.
 */
package cn.callalin.android.sdk.priv.item.flow

import android.graphics.drawable.ColorDrawable
import android.support.annotation.RestrictTo
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.advert_sdk.R
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.common.AdUiConfig
import cn.callalin.android.sdk.advert.ad.flow.FlowAd
import cn.callalin.android.sdk.advert.bean.AdItemImages
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.item.common.DisplayParam
import cn.callalin.android.sdk.priv.item.common.cpn.AdItemComponent
import cn.callalin.android.sdk.priv.item.common.view.SmartImageView
import cn.callalin.android.sdk.priv.logic.listener.AdListenerHub
import cn.callalin.android.sdk.priv.logic.listener.AdUIChangeListener
import cn.callalin.android.sdk.priv.logic.listener.AdUIChangeRegistry
import ad.widget.CloseButtonHelper
import ad.util.AdUtils

@RestrictTo(RestrictTo.Scope.LIBRARY)
class FlowDisplayComponent(param: DisplayParam) : AdItemComponent(param) {

    private var adTag: TextView? = null
    private var description: TextView? = null
    private var imagesContainer: LinearLayout? = null
    private var title: TextView? = null
    private var avatar: AdImageView? = null
    private var divider: View? = null
    private var imageCover: View? = null
    private var avatarCover: AdImageView? = null

    /**
     * Only changes whose requestId equals the ad logic model's requestId are applied. If param.ad
     * or its model is null, every change is ignored.
     */
    private val uiChangeListener: AdUIChangeListener = (object : AdUIChangeListener {
        override fun onUiConfigChanged(requestId: Long, uiConfig: AdUiConfig) {
            val adLogicModel = param.ad?.adLogicModel
            if (adLogicModel != null && requestId == adLogicModel.requestId) {
                updateByUiConfig(uiConfig)
            }
        }
    })

    override fun init() {
        findViews()
        updateUI()
        // Registration comes after updateUI, so the first colors come from adOptions and any later
        // ones come through the registry.
        AdUIChangeRegistry.addListener(AdListenerHub, uiChangeListener)
    }

    private fun findViews() {
        avatarCover = param.view.findViewById(R.id.avatar_cover)
        imageCover = param.view.findViewById(R.id.images_cover)
        avatar = param.view.findViewById(R.id.avatar)
        divider = param.view.findViewById(R.id.divider)
        title = param.view.findViewById(R.id.title)
        imagesContainer = param.view.findViewById(R.id.images_container)
        // The layout must contain an ad_tag TextView, because this non-null cast throws otherwise.
        adTag = param.view.findViewById<View>(R.id.ad_tag) as TextView
        description = param.view.findViewById(R.id.description)
    }

    private fun updateByUiConfig(uiConfig: AdUiConfig) {
        // Only FlowAd configs are applied; any other config is ignored. The avatar cover gets a
        // circle bitmap in the cover color, sized by the avatar dimension, while the image cover
        // gets a flat color.
        if (uiConfig is FlowAd) {
            val res = AdGlobals.context.resources
            val size = res.getDimension(R.dimen.adsdk__ad_item_flow_new_avatar_size).toInt()
            avatarCover?.setImageBitmap(AdUtils.createCircleBitmap(uiConfig.coverColor, size))
            imageCover?.setBackgroundDrawable(ColorDrawable(uiConfig.coverColor))

            divider?.setBackgroundColor(uiConfig.dividerColor)// 分割线颜色
            title?.setTextColor(uiConfig.titleTextColor)// 广告标题字体颜色
            description?.setTextColor(uiConfig.descriptionTextColor)// 描述字体颜色
            adTag?.setTextColor(uiConfig.adTagTextColor)// 广告标记文字颜色
            param.view.setBackgroundColor(uiConfig.backgroundColor)// 背景色
        }
    }

    private fun updateUI() {
        param.view.visibility = View.VISIBLE

        val handler = adItemHandler
        // With an icon URL, the avatar is loaded through loadBlurred. Without one, it is hidden
        // with INVISIBLE so its slot is kept.
        if (StringUtils.isNotEmpty(handler?.iconUrl)) {
            val imageLoader = AdGlobals.imageLoader
            imageLoader.loadBlurred(avatar, adItemHandler?.iconUrl)
        } else {
            avatar?.visibility = View.INVISIBLE
        }

        title?.text = adItemHandler?.adTitle
        if (StringUtils.isNotEmpty(adItemHandler?.subTitle)) {
            description?.text = adItemHandler?.subTitle
        } else {
            description?.visibility = View.GONE
        }

        // Clearing first keeps a repeated updateUI from stacking duplicate images. Views removed
        // here are not released.
        imagesContainer?.removeAllViews()
        // A null label is shown as empty text.
        adTag?.text = adItemHandler?.label ?: ""

        val imageList = param.adItem?.adItemLogicModel?.allImagesNoAvatar
        if (imageList != null) {
            // Every image except the last gets a right margin. With three images, the first two
            // get 10 and the last gets 0.
            for (i in imageList.indices) {
                imagesContainer?.addView(createImage(imageList[i], i != imageList.size - 1))
            }
        }

        if (adItemHandler != null) {
            // The close button is bound to the ad tag view, and this step is skipped when there is
            // no handler.
            CloseButtonHelper.bindCloseButton(adItemHandler!!, adTag)
        }
        // The initial config is read from adOptions directly, without going through the listener's
        // request-id check.
        updateByUiConfig(param.adOptions.getUIConfig())
    }

    override fun release() {
        super.release()
        imagesContainer?.let { imagesContainer ->
            if (!param.calcMode) {
                // Children are collected into a list first, then each AdImageView is released, and
                // only then is the container emptied.
                val childViewList = (0 until imagesContainer.childCount).map {
                    imagesContainer.getChildAt(it)
                }
                for (view in childViewList) {
                    if (view is AdImageView) {
                        view.release()
                    }
                }
                imagesContainer.removeAllViews()
            }
        }

        if (!param.calcMode) {
            avatar?.release()
            avatarCover?.release()
        }

        // The listener is removed whether or not calcMode is set, matching the unconditional
        // registration in init.
        AdUIChangeRegistry.removeListener(AdListenerHub, uiChangeListener)
    }

    private fun createImage(image: AdItemImages, marginRight: Boolean): View {
        val smartImageView = SmartImageView(param.view.context)
        smartImageView.oneShoot = param.adOptions.isGifOneShoot
        // A width of 0 with weight 1 splits the row equally among the images. The margin of 10 is
        // passed to setMargins, which takes pixels.
        val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.weight = 1f
        layoutParams.setMargins(0, 0, if (marginRight) 10 else 0, 0)
        smartImageView.layoutParams = layoutParams
        smartImageView.setAdItemImage(image)
        return smartImageView
    }
}
