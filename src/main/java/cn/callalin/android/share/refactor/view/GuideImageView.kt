/*
 * An ImageView that loads a bitmap from a URL with Glide and resizes itself to fit the image. When
 * the bitmap arrives, the request listener sets the view's layout params before Glide puts the
 * image into the view. The width is the screen width minus 38dp on each side, and the height keeps
 * the bitmap's aspect ratio. The in-memory cache is skipped for each load.
 */
package cn.callalin.android.share.refactor.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target as GlideRequestTarget

class GuideImageView @JvmOverloads constructor(context: Context,
                                               attributeSet: AttributeSet? = null,
                                               defStyleAttr: Int = 0)
    : ImageView(context, attributeSet, defStyleAttr) {

    /**
     * The request is tied to this view's lifecycle through Glide.with(this), and the loaded bitmap
     * goes into this view.
     */
    fun loadImage(imageUrl: String) {
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: GlideRequestTarget<Bitmap>?,
                                                 dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        if (resource != null) {
                            var w = resource.width
                            var h = resource.height

                            // The screen width comes from the app-wide context's WindowManager,
                            // not from the parent's measured width.
                            var wm = CallalinConfig.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                            var width = ScreenUtils.getScreenWidth(wm)
                            var margin = DimensionUtils.dip2px(38f)
                            width -= margin * 2

                            // Height scales with the aspect ratio. For example, if the screen is
                            // 1080px and the margin is 100px, the width is 880. A 600x300 bitmap
                            // then gets a height of 300/600*880 = 440.
                            val params = LinearLayout.LayoutParams(width, (1.0f * h / w * width).toInt())
                            params.leftMargin = margin
                            params.rightMargin = margin
                            params.bottomMargin = DimensionUtils.dip2px(12f)
                            layoutParams = params
                        }
                        // Returning false lets Glide go on and set the bitmap into this view after
                        // the params are changed.
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: GlideRequestTarget<Bitmap>?,
                                              isFirstResource: Boolean): Boolean {
                        // Returning true marks the failure as handled, so Glide does not pass it
                        // on to the target.
                        return true
                    }
                })
                .apply(RequestOptions().skipMemoryCache(true))
                .into(this)
    }
}
