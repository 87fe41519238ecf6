/*
 * A clipping ImageView that loads an ad image from a file, URL, raw resource or drawable, decodes
 * it with Glide and draws it inside a rounded rectangle. The file, URL and raw-resource loaders
 * read bytes on AdGlobals.taskManager and hand them to the synchronized onImageBytesLoaded. That
 * method drops repeated uris through pendingUri and currentUri, then posts a Glide decode to the
 * UI thread, where the target sets the drawable and starts animated WebP or GIF. Setting a
 * drawable or bitmap records its size, which onMeasure feeds to the size calculator to choose an
 * exact size and notify listeners. After release, Glide decoding and drawable invalidation are
 * skipped.
 */
package cn.callalin.android.sdk.advert.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.annotation.RawRes
import android.support.annotation.RestrictTo
import android.util.AttributeSet
import android.widget.ImageView

import cn.callalin.android.advert_sdk.R
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.sdk.advert.ad.common.Releasable
import cn.callalin.android.sdk.advert.bean.AdItemImages
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.logic.image.calc.AdImageSizeCalculator
import cn.callalin.android.sdk.priv.logic.image.calc.FillWidthCalculator
import cn.callalin.android.sdk.priv.logic.image.calc.ImageSizeCalculatorFactory

import ad.util.AdIdHelper
import ad.util.AdUtils

import debug.log.AdLogBuilder

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

import java.io.File
import java.util.ArrayList

open class AdImageView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0)
    : ImageView(context, attrs, defStyleAttr), Releasable {

    /**
     * Either flag set makes an animated WebP or GIF play one loop instead of the -1 loop count
     * passed otherwise.
     */
    var oneShoot: Boolean = false
    @Deprecated("see oneShoot")
    var oneShot : Boolean = false

    /**
     * Uri posted to the UI thread whose Glide load has not finished yet; cleared on success or
     * failure. Volatile because worker threads and main-thread callbacks both touch it.
     */
    @Volatile
    private var pendingUri: String? = null
    /**
     * Uri of the image Glide last displayed; set to null by release or a failed load, so the same
     * uri is decoded again.
     */
    @Volatile
    private var currentUri: String? = null

    /**
     * Kept only so release can stop the animation.
     */
    private var gifDrawable: GifDrawable? = null
    private var webpDrawable: WebpDrawable? = null

    /**
     * Source image size from setAdItemImage or the last drawable or bitmap set; zero means
     * unknown, and onMeasure then skips the calculator.
     */
    private var imageHeight: Int = 0
    private var imageWith: Int = 0
    @Volatile
    private var released: Boolean = false

    /**
     * Replaced in init by the class named in XML, or later by setCalculator.
     */
    private var calculator: AdImageSizeCalculator = ImageSizeCalculatorFactory.createFillWidthCalculator()

    private val tag = "AdImageView:" + AdIdHelper.nextId()

    /**
     * Starting at -1 makes the first calculated size count as a change, so listeners hear about
     * it.
     */
    var lastTimeWidth = -1
    var lastTimeHeight = -1

    private val sizeChangeListeners = ArrayList<ImageSizeChangeListener>()

    private val clipPath = Path()
    private val paint = Paint()

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.AdImageView)
        // With no attribute the fill-width calculator is named; reflection needs a public
        // no-argument constructor, and on any failure the field default stays.
        val calculatorClassName = array.getString(R.styleable.AdImageView_calculatorClass) ?: FillWidthCalculator::class.java.name
        try {
            calculator = Class.forName(calculatorClassName).newInstance() as AdImageSizeCalculator
        } catch (e: Exception) {
            e.printStackTrace()
        }
        array.recycle()

        paint.isAntiAlias = true
        paint.color = 0xffffff00.toInt()
        // DST_IN keeps the image already drawn only where the path is painted, so everything
        // outside the rounded rectangle becomes transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    private var clipRect: RectF? = null
    /**
     * Read only in onSizeChanged, so a change takes effect at the next size change.
     */
    var cornerRadiusInDp: Int = 0

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The layer bounds cover the whole view, while the rounded path is inset by padding, so
        // the padding area is cut away as well.
        clipRect = RectF(0f, 0f, w.toFloat(), h.toFloat())
        val rect = RectF(paddingLeft.toFloat(),
                paddingTop.toFloat(), (width - paddingRight).toFloat(),
                (height - paddingBottom).toFloat())
        clipPath.reset()
        val corner = DimensionUtils.dip2px(cornerRadiusInDp.toFloat()).toFloat()
        clipPath.addRoundRect(rect, corner, corner, Path.Direction.CW)

    }

    override fun onDraw(canvas: Canvas) {
        // An offscreen layer confines the DST_IN pass to this view's own pixels; restoring
        // composites the clipped result. Before the first size change clipRect is null and the
        // layer spans the whole canvas.
        val saveLayer = canvas.saveLayer(clipRect, null, Canvas.ALL_SAVE_FLAG)
        super.onDraw(canvas)
        canvas.drawPath(clipPath, paint)
        canvas.restoreToCount(saveLayer)
    }

    fun setImageByFile(file: File?) {
        setImageFromFile(file, null)
    }

    /**
     * [bitmap] 只为渲染，不能代表[file]对应的图片，可传null
     * 先使用bitmap渲染，再渲染[file]对应的图片
     */
    fun setImageFromFile(file: File?, bitmap: Bitmap?) {
        // A null or missing file does nothing at all; otherwise the bitmap is shown at once and
        // the file bytes are read later on a worker, with read errors dropped.
        file?.takeIf { it.exists() }?.let {
            setImageBitmap(bitmap)
            AdGlobals.taskManager.execute {
                try {
                    if (!released) {
                        val bytes = CloseUtils.readFully(it.inputStream())
                        onImageBytesLoaded(bytes, it.absolutePath)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * A null url is ignored.
     */
    fun setImageByUrl(url: String?) {
        url?.let { imageUrl ->
            setImageByUrl(imageUrl, null)
        }
    }

    fun setAdItemImage(image: AdItemImages?) {
        // Only valid items are taken; their size is stored before the download, so a measure pass
        // can use it.
        image?.takeIf { it.isValid() }?.let { adItemImage ->
            imageWith = adItemImage.width
            imageHeight = adItemImage.height
            setImageByUrl(adItemImage.image, null)
        }
    }

    fun setImageByUrl(imageUri: String, bitmap: Bitmap? = null) {
        // Any failure, including a null download result, ends the request with no callback.
        AdGlobals.taskManager.execute {
            try {
                if (!released) {
                    val bytes = CloseUtils.readFully(AdGlobals.imageLoader.downloadFile(imageUri)!!.inputStream())
                    onImageBytesLoaded(bytes, imageUri)
                }
            } catch (e: Exception) {
            }
        }
    }

    fun setImageByAsset(@RawRes assetId: Int) {
        AdGlobals.taskManager.execute {
            try {
                val bytes = CloseUtils.readFully(resources.openRawResource(assetId))
                // The key string lets repeated loads of the same resource be dropped like repeated
                // urls.
                onImageBytesLoaded(bytes, "assertId:$assetId")
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Decoded synchronously on the caller's thread without Glide, and pendingUri and currentUri
     * are left unchanged.
     */
    fun setImageByDrawableId(@DrawableRes drawableId: Int) {
        setImageDrawable(AdGlobals.context.resources.getDrawable(drawableId))
    }

    /**
     * The drawable is detached before animations stop; released is set afterwards, and pendingUri
     * is not reset.
     */
    override fun release() {
        setImageDrawable(null)
        try {
            gifDrawable?.stop()
            webpDrawable?.stop()
            gifDrawable?.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        released = true
        currentUri = null
    }

    /**
     * Animated drawables call this for every frame; after release, or with a null drawable, the
     * frame is only logged.
     */
    override fun invalidateDrawable(dr: Drawable?) {
        if (!released && dr != null) {
            try {
                super.invalidateDrawable(dr)
            } catch (e: Exception) {
                AdLogBuilder().error().setError(e).flush()
            }

        } else {
            AdLogBuilder().setLog("Found invalidate after released").flush()
        }
    }

    @Synchronized
    private fun onImageBytesLoaded(bytes: ByteArray, uri: String) {
        // A source already pending, or shown with nothing else pending, is skipped, so repeated
        // calls with the same uri decode only once.
        if (pendingUri != uri && (pendingUri != null || currentUri != uri)) {
            pendingUri = uri
            // Glide's view target and the view itself must be used on the main thread, and the
            // context may have died while the bytes were loading.
            UiThreadUtils.post(Runnable {
                val context = context
                if (!AdUtils.isContextAlive(context)) {
                    AdLogBuilder().setTag(tag).setLog("Found invalid context").flush()
                    return@Runnable
                }
                if (!released) {
                    try {
                        loadWithGlide(context, bytes, uri)
                    } catch (e: Exception) {
                        AdLogBuilder().setError(e).flush()
                    }

                }
            })
        }
    }

    /**
     * Glide picks the drawable type from the bytes, producing a GifDrawable or WebpDrawable for
     * animated sources.
     */
    private fun loadWithGlide(context: Context, bs: ByteArray, uri: String) {
        Glide.with(context)
                .asDrawable()
                .load(bs)
                .into(object : CustomViewTarget<ImageView, Drawable>(this) {
                    // Nothing is undone here; the shown drawable stays.
                    override fun onResourceCleared(drawable: Drawable?) {
                    }

                    // Both markers are reset so a later request for the same uri is not skipped.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        currentUri = null
                        pendingUri = null
                    }

                    override fun onResourceReady(drawable: Drawable,
                                                 transition: Transition<in Drawable>?) {
                        // This also records the intrinsic size used by onMeasure.
                        setImageDrawable(drawable)
                        try {
                            if (drawable is WebpDrawable) {
                                webpDrawable = drawable
                                val loopCount = -1
                                webpDrawable?.setLoopCount((if (oneShot || oneShoot) 1 else loopCount))
                                webpDrawable?.start()
                            } else if (drawable is GifDrawable) {
                                gifDrawable = drawable
                                val loopCount = -1
                                gifDrawable?.setLoopCount((if (oneShot || oneShoot) 1 else loopCount))
                                gifDrawable?.start()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The uri is marked as shown only after the drawable is set, which
                        // unblocks later requests.
                        currentUri = uri
                        pendingUri = null
                    }
                })

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var widthSpec = widthMeasureSpec
        var heightSpec = heightMeasureSpec
        // When both dimensions are fixed by the parent, the given size is kept unless the
        // calculator forces a calculation.
        val isLazyMode = widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY
        val hasImageSize = imageWith > 0 && imageHeight > 0

        if ((calculator.isForceCalculate || !isLazyMode) && hasImageSize) {
            calculator.imageWidth = imageWith
            calculator.imageHeight = imageHeight

            calculator.containerWidth = MeasureSpec.getSize(widthMeasureSpec)
            calculator.containerHeight = MeasureSpec.getSize(heightMeasureSpec)

            calculator.calculate()
            // Adding EXACTLY to a size builds an exact spec, as makeMeasureSpec does, for any size
            // that fits in the size bits.
            widthSpec = calculator.resultImageWith + MeasureSpec.EXACTLY
            heightSpec = calculator.resultImageHeight + MeasureSpec.EXACTLY

            // Listeners run during measure, on the UI thread, only when the result differs from
            // the previous pass.
            var isSizeChanged = lastTimeWidth != calculator.resultImageWith || lastTimeHeight != calculator.resultImageHeight
            lastTimeWidth = calculator.resultImageWith
            lastTimeHeight = calculator.resultImageHeight
            if (isSizeChanged && sizeChangeListeners.size > 0) {
                for (imageSizeChangeListener in sizeChangeListeners) {
                    imageSizeChangeListener.onImageSizeChanged(calculator.resultImageWith, calculator.resultImageHeight)
                }
            }

        }

        super.onMeasure(widthSpec, heightSpec)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // A null drawable keeps the previous size, so measure still uses it.
        drawable?.let {
            imageWith = it.intrinsicWidth
            imageHeight = it.intrinsicHeight
        }
        super.setImageDrawable(drawable)
    }

    override fun setImageBitmap(bm: Bitmap?) {
        bm?.let {
            imageWith = it.width
            imageHeight = it.height
        }
        super.setImageBitmap(bm)
    }

    fun addSizeChangeListener(listener: ImageSizeChangeListener) {
        // Adding a listener twice is ignored.
        if (!sizeChangeListeners.contains(listener)) {
            sizeChangeListeners.add(listener)
        }
    }

    fun removeSizeChangeListener(imageSizeChangeListener: ImageSizeChangeListener) {
        sizeChangeListeners.remove(imageSizeChangeListener)
    }

    fun interface ImageSizeChangeListener {
        /**
         * 图片显示大小变化时回调
         *
         * @param width  宽度
         * @param height 高度
         */
        fun onImageSizeChanged(width: Int, height: Int)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    internal fun setCalculator(calculator: AdImageSizeCalculator) {
        // No relayout is requested; the new calculator is used from the next measure pass.
        this.calculator = calculator
    }

    /**
     * Kept for callers; there is nothing to replay.
     */
    fun replay() {
        // do nothing
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Deprecated("请使用 setImageByUrl")
    fun setImageByUriLegacy(imageUri: String, bitmap: Bitmap?) {
        // Forwards to setImageByUrl.
        setImageByUrl(imageUri, bitmap)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Deprecated("请使用 setImageByAsset")
    fun setImageByAssetLegacy(@RawRes assetId: Int) {
        setImageByAsset(assetId)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Deprecated("请使用 setImageByFile")
    fun setImageByFileLegacy(file: File?, bitmap: Bitmap?) {
        setImageFromFile(file, bitmap)
    }
}
