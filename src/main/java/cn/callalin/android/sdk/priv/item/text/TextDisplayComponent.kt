/*
 * Binds a text advert item to an inflated layout: init looks up the title, label, icon, close and
 * container views in param.view, then fills them from the ad's content style and from AdUIConfig.
 * The order of the steps matters because later ones read state set by earlier ones. Config is
 * resolved first, and each helper falls back to 0 or to default values when a config value is
 * missing. The icon is shown from its URL and resized when the image loader delivers the bitmap.
 * Release frees the icon view unless param.calcMode is set.
 */
package cn.callalin.android.sdk.priv.item.text

import android.graphics.Bitmap
import android.graphics.Color
import android.support.annotation.RestrictTo
import android.text.InputFilter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.advert_sdk.R
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.item.common.cpn.AdItemComponent
import cn.callalin.android.sdk.priv.item.common.DisplayParam
import cn.callalin.android.sdk.priv.item.common.view.ImageLoadListener
import ad.util.AdUtils
import debug.log.AdLogBuilder
import advert.AdUIConfig

/**
 * The view references below are null until init runs, and stay null when the layout lacks the
 * matching id, so every use goes through safe calls.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class TextDisplayComponent(param: DisplayParam)
    : AdItemComponent(param) {

    private var closeView: ImageView? = null
    private var labelTextView: TextView? = null
    private var iconView: AdImageView? = null
    private var contentTextView: TextView? = null
    private var contentRootView: View? = null
    private var contentContainerView: View? = null

    /**
     * Resolved in init to the ad options' uiConfig when that is an AdUIConfig, otherwise to a new
     * default AdUIConfig, so after init it is non-null.
     */
    private var config: AdUIConfig? = null

    override fun init() {
        if (param.adOptions.uiConfig != null && param.adOptions.uiConfig is AdUIConfig) {
            config = param.adOptions.uiConfig as AdUIConfig
        }
        if (config == null) {
            config = AdUIConfig()
        }

        contentRootView = param.view.findViewById(R.id.contentRootLayout)
        contentContainerView = param.view.findViewById(R.id.container)
        contentTextView = param.view.findViewById<TextView>(R.id.contentView)
        labelTextView = param.view.findViewById<TextView>(R.id.labelView)
        iconView = param.view.findViewById<AdImageView>(R.id.iconView)

        // 填充数据
        fillTextViewUIConfig()
        fillTextViewStyle(contentTextView)
        // The title is set after fillTextViewUIConfig, so its length filter applies to the
        // assigned text. It is also set before fillImageViewContent, which reads this view's
        // visibility.
        fillContent()
        // The label takes the content font size minus 4, e.g. fontSize 14 gives 10; any label size
        // in uiConfig, applied next in fillLabel, overrides it.
        fillTextSize(labelTextView, -4)
        fillLabel()
        fillImageViewUIConfig()
        fillImageViewContent()

        // 填充UIConfig
        fillRootUIConfig()

        fillRootViewStyle()

        // Only a RelativeLayout root gets vertical centering; other root types keep their gravity.
        if (param.view is RelativeLayout) {
            (param.view as RelativeLayout).gravity = Gravity.CENTER_VERTICAL
        }

        bindCloseEvent()

        // 基于当前配置修改UI
        updateByConfig()
    }

    /**
     * Shows the handler's label, or hides the view and logs an error when StringUtils.isEmpty
     * reports it empty, then applies label overrides. When both labelColor and labelTextColor are
     * set, labelTextColor wins because it is applied last; labelTextSizeSp likewise wins over
     * labelTextSizeDip.
     */
    private fun fillLabel() {
        val adItemHandler = this.adItemHandler
        if (StringUtils.isEmpty(adItemHandler?.label)) {
            labelTextView?.visibility = View.GONE
            AdLogBuilder()
                    .error()
                    .setAdItemHandler(adItemHandler)
                    .setLog("label not found")
                    .flush()
        } else {
            labelTextView?.visibility = View.VISIBLE
            labelTextView?.text = adItemHandler?.label
        }

        // Reads param.adOptions.uiConfig rather than config, so the default AdUIConfig created in
        // init never supplies label overrides.
        val uiConfig = param.adOptions.uiConfig
        if (uiConfig is AdUIConfig) {
            if (uiConfig.labelBackgroundResId != null) {
                labelTextView?.setBackgroundResource(uiConfig.labelBackgroundResId!!)
            }
            if (uiConfig.labelColor != null) {
                labelTextView?.setTextColor(uiConfig.labelColor!!)
            }
            if (uiConfig.labelTextColor != null) {
                labelTextView?.setTextColor(uiConfig.labelTextColor!!)
            }
            if (uiConfig.labelTextSizeDip != null) {
                labelTextView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, uiConfig.labelTextSizeDip!!.toFloat())
            }
            if (uiConfig.labelTextSizeSp != null) {
                labelTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, uiConfig.labelTextSizeSp!!.toFloat())
            }
        }
    }


    private fun fillImageViewContent() {
        // When the title view is missing or hidden, the icon's padding is cleared; this relies on
        // fillContent having already set the visibility.
        if (contentTextView == null
                || contentTextView?.visibility != View.VISIBLE) {
            iconView?.setPadding(0, 0, 0, 0)
        }
        val adItemHandler = this.adItemHandler
        if (StringUtils.isEmpty(adItemHandler?.iconUrl)) {
            iconView?.visibility = View.GONE
        } else {
            iconView?.setImageByUrl(adItemHandler?.iconUrl)
            iconView?.visibility = View.VISIBLE

            AdGlobals.imageLoader.loadImage(adItemHandler?.iconUrl, iconView, object : ImageLoadListener {
                override fun onLoadingStarted(imageUri: String, view: View) {

                }

                // Pixel size is turned into dp by dividing by density, truncated, then back to px
                // via dpToPx. At density 1.5 a 100 px side gives 66 dp and then 99 px.
                override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
                    val width = loadedImage.width
                    val height = loadedImage.height

                    iconView?.setImageBitmap(loadedImage)

                    // A bitmap with zero width or height leaves the icon's layout size unchanged.
                    if (width > 0 && height > 0) {
                        var layoutParams: ViewGroup.LayoutParams? = iconView?.getLayoutParams()
                        if (layoutParams == null) {
                            layoutParams = RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT)
                        }

                        val res = AdGlobals.context.resources
                        val dm = res.displayMetrics
                        val sd = dm.density

                        val _width = (width / sd).toInt()
                        val _height = (height / sd).toInt()

                        val _wwidth: Int
                        val _wheight: Int
                        // The configured icon size is used only when both iconHeight and iconWidth
                        // are above 0; if only one is set, the bitmap's own dp size is used.
                        if ((config?.iconHeight ?: 0) > 0) {
                            if ((config?.iconWidth ?: 0) > 0) {
                                _wwidth = config?.iconWidth ?: 0
                                _wheight = config?.iconHeight ?: 0
                            } else {
                                _wwidth = _width
                                _wheight = _height
                            }
                        } else {
                            _wwidth = _width
                            _wheight = _height
                        }
                        layoutParams.width = dpToPx(_wwidth)
                        layoutParams.height = dpToPx(_wheight)

                        iconView?.layoutParams = layoutParams
                    }
                }
            })

        }
    }


    /**
     * Shows the content title, or hides the view and logs an error; fillImageViewContent later
     * checks this visibility.
     */
    private fun fillContent() {
        val adItemHandler = this.adItemHandler
        if (StringUtils.isEmpty(adItemHandler?.contentTitle)) {
            contentTextView?.visibility = View.GONE
            AdLogBuilder()
                    .error()
                    .setAdItemHandler(adItemHandler)
                    .setLog("title not found")
                    .flush()
        } else {
            contentTextView?.visibility = View.VISIBLE
            contentTextView?.text = adItemHandler?.contentTitle
        }
    }

    private fun bindCloseEvent() {
        closeView = param.view.findViewById<ImageView>(R.id.close)
        closeView?.setImageResource(config?.closeIconResId ?: 0)
        closeView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Closing goes through the item handler with fireClose2(true); without a handler
                // the click does nothing.
                if (adItemHandler != null) {
                    adItemHandler?.fireClose2(true)
                }
            }
        })

        // The close button is visible only when the config enables closing and the ad's closeable
        // is true; a null ad hides it.
        var success = (config?.isCloseEnabled ?: false) && param.ad?.closeable == true
        closeView?.visibility = if (success) View.VISIBLE else View.GONE
        if (!success) {
            // The hidden-close error is logged only when an ad item exists.
            if (param.adItem != null) {
                AdLogBuilder()
                        .error()
                        .setAdItemHandler(adItemHandler)
                        .setLog("icon not found")
                        .flush()
            }
        }
    }


    /**
     * 填充根布局
     */
    private fun fillRootUIConfig() {
        // Inner root padding is cleared and the configured dp padding is set on the outer
        // param.view, e.g. paddingLeft 8 at density 2 gives 16 px.
        contentRootView?.setPadding(0, 0, 0, 0)

        param.view.setPadding(
                dpToPx(config?.paddingLeft ?: 0),
                dpToPx(config?.paddingTop ?: 0),
                dpToPx(config?.paddingRight ?: 0),
                dpToPx(config?.paddingBottom ?: 0)
        )
    }

    /**
     * The icon right margin is set only when the icon's params are LinearLayout params, by
     * changing that existing params object; other parents get no margin.
     */
    private fun fillImageViewUIConfig() {
        val ml = dpToPx(config?.iconRightMargin ?: 0)
        val imgLayoutParams = iconView?.getLayoutParams()

        val mImgLayoutParams: LinearLayout.LayoutParams? =
                if (imgLayoutParams is LinearLayout.LayoutParams)
                    imgLayoutParams
                else
                    null
        mImgLayoutParams?.rightMargin = ml
    }

    /**
     * 根据配置修改默认布局
     */
    private fun updateByConfig() {
        // Existing params are reused as LinearLayout params, or wrap-content params are made when
        // none exist. The right margin is then set and the params are reassigned to the view.
        var layoutParams = contentTextView?.getLayoutParams() as LinearLayout.LayoutParams?
        if (layoutParams == null)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.rightMargin = dpToPx(config?.contentRightMargin ?: 0)
        contentTextView?.setLayoutParams(layoutParams)
    }


    /**
     * 填充文字相关配置
     */
    private fun fillTextViewUIConfig() {
        // Each limit applies only when configured above 0, otherwise the TextView keeps its own
        // setting. The end ellipsis shows when text overflows the line limit.
        if ((config?.maxTextEms ?: 0) > 0) {
            contentTextView?.setMaxEms(config?.maxTextEms ?: 0)
        }
        if ((config?.maxTextLength ?: 0) > 0) {
            // Replaces any existing input filters with one length filter of maxTextLength
            // characters.
            contentTextView?.setFilters(Array(1, { InputFilter.LengthFilter(config?.maxTextLength ?: 0) }))
        }
        if ((config?.maxLines ?: 0) > 0) {
            contentTextView?.setMaxLines(config?.maxLines ?: 0)
        }
        contentTextView?.ellipsize = TextUtils.TruncateAt.END
    }


    /**
     * Truncates toward zero, e.g. 5 dp at density 1.5 is 7.5 px and returns 7.
     */
    private fun dpToPx(dp: Int): Int {
        val r = param.view.context.getResources()
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.displayMetrics)
        return px.toInt()
    }

    /**
     * Parses the style's color with black as the fallback and swallows parse errors, leaving the
     * view's colour unchanged, then applies the style font size with no offset.
     */
    private fun fillTextViewStyle(textView: TextView?) {
        var color = Color.BLACK
        val style = param.adItem?.content?.style

        try {
            color = AdUtils.parseRgbaColor(style?.color, color)
            if (style != null && textView != null) {
                textView?.setTextColor(color)
            }
        } catch (ignored: Exception) {
        }

        try {
            if (style?.color != null && textView != null) {
                textView?.setTextColor(AdUtils.parseRgbaColor(style?.color, color))
            }
        } catch (ignored: Exception) {
        }

        fillTextSize(textView, 0)
    }

    /**
     * Adds plug to the style's fontSize and sets it in sp, since the TextView textSize setter uses
     * sp. Results at or below 0 become 10, e.g. fontSize 3 with plug -4 gives 10. A missing or
     * non-positive fontSize leaves the size unchanged.
     */
    private fun fillTextSize(textView: TextView?, plug: Int) {
        val style = param.adItem?.content?.style
        if ((style?.fontSize ?: 0.0) > 0) {
            var afterFontSize = (style?.fontSize?.toFloat() ?: 0.0f) + plug
            if (afterFontSize <= 0) {
                afterFontSize = 10f
            }
            textView?.textSize = afterFontSize
        }
    }

    /**
     * Sets the root background from the style's backgroundColor with white as the fallback; parse
     * failures are swallowed, leaving the background unchanged.
     */
    private fun fillRootViewStyle() {
        var color = Color.WHITE

        val style = param.adItem?.content?.style
        if (style != null) {
            try {
                color = AdUtils.parseRgbaColor(style!!.backgroundColor, color)
                param.view.setBackgroundColor(color)
            } catch (ignored: Exception) {
            }

        }

        try {
            color = AdUtils.parseRgbaColor(style?.backgroundColor, color)
            param.view.setBackgroundColor(color)
        } catch (ignored: Exception) {
        }

    }

    /**
     * Base release always runs; the icon view is released only outside calcMode.
     */
    override fun release() {
        super.release()
        if (!param.calcMode) {
            iconView?.release()
        }
    }
}
