/*
 * A ScrollView that draws its own content into an RGB_565 bitmap, optionally stamps a centered
 * watermark logo on it, and writes it as a JPEG into the pictures directory on a background task.
 * The bitmap's height is the sum of the child heights, so the image covers the content rather than
 * only the visible area. checkAndSave asks for write-storage permission before saving, while
 * saveScreenshot saves straight away. Scroll changes are also passed on to an optional listener.
 */
package cn.callalin.android.mars.student.refactor.common.view

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaScannerConnection
import android.util.AttributeSet
import android.widget.ScrollView
import app.util.MediaUtils
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.student.refactor.common.utils.DefaultPermissionCallback
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import cn.callalin.android.mars.student.refactor.common.utils.PermissionHelper
import jiakaokeyi.app.good.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class SaveBitmapScrollView : ScrollView {
    private val saveDir: String? get() = MediaUtils.getPicturesDir()

    var onScrollChangeListener: OnScrollChangeListener? = null

    interface OnScrollChangeListener {
        fun onScrolled(l: Int, t: Int, oldl: Int, oldt: Int)
    }


    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Runs after super, so the view's scroll position is already updated when the listener
        // sees it.
        onScrollChangeListener?.onScrolled(l, t, oldl, oldt)
    }

    /**
     * 检测权限 保存截图
     */
    fun checkAndSave(hasWatermark: Boolean) {
        if (!PermissionHelper.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionHelper.requestPermission(
                    CallalinConfig.getCurrentActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    object : DefaultPermissionCallback("没有读取文件权限无法保存图片到本地") {
                        // Saving here depends on the helper calling onFirstAction once permission
                        // is granted.
                        override fun onFirstAction(permission: String?) {
                            saveScrollImage(hasWatermark)
                        }
                    }
            )
        } else {
            saveScrollImage(hasWatermark)
        }
    }

    /**
     * scrollview截屏 并且保存
     */
    @JvmOverloads
    fun saveScrollImage(hasWatermark: Boolean, watermarkHeight: Int = 0) {
        var h = 0
        for (i in 0 until childCount) {
            h += getChildAt(i).height
        }
        // Example: one child 3000 px tall and watermarkHeight 200 gives a 2800 px bitmap, so the
        // bottom 200 px of content falls outside it; a zero width or height makes createBitmap
        // throw.
        val realHeight = h - watermarkHeight
        val bitmap = Bitmap.createBitmap(width, realHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        this.draw(canvas)
        if (hasWatermark) {
            // The logo is centered in the cropped height, not the full content height.
            drawWatermark(canvas, width, realHeight)
        }

        // Compressing and writing run through CallalinConfig.execute, and the bitmap is captured
        // by the closure.
        CallalinConfig.execute(Runnable {
            // A millisecond timestamp names the file, so separate saves get separate names.
            val filePath = saveDir + File.separator + System.currentTimeMillis() + ".jpeg"
            var out: FileOutputStream? = null
            try {
                out = FileOutputStream(filePath)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
                MarsCommonUtils.showToast("图片已经保存到相册\n可以微信分享给好友")
                // Scanning the file lets the system media index and gallery pick up the new image.
                MediaScannerConnection.scanFile(context, arrayOf(filePath), null, null)
            } catch (e: IOException) {
                UiThreadUtils.toast("图片保存失败")
            } finally {
                // Runs on both success and IOException, so the stream is closed either way.
                CommonUtils.closeQuietly(out)
            }
        })
    }

    /**
     * Uses the caller's height instead of the children's total, and neither watermarks nor saves
     * the image.
     */
    fun captureBitmap(height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        this.draw(canvas)
        return bitmap
    }

    /**
     * Same capture as saveScrollImage with no crop and no watermark.
     */
    fun getScrollViewBitmap(): Bitmap {
        var h = 0
        for (i in 0 until childCount) {
            h += getChildAt(i).height
        }
        val bitmap = Bitmap.createBitmap(width, h, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        this.draw(canvas)
        return bitmap
    }

    /**
     * 绘制水印
     */
    private fun drawWatermark(canvas: Canvas, width: Int, height: Int) {
        val logo = BitmapFactory.decodeResource(resources, R.drawable.elrozo_ic_water_mark)
        val start = Rect(0, 0, logo.width, logo.height)
        val left = (width - logo.width) / 2
        val top = (height - logo.height) / 2
        val right = logo.width + left
        val bottom = logo.height + top
        val end = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        canvas.drawBitmap(logo, start, end, Paint())
    }

    fun setOnScrollChangedListener(onScrollChangeListener: OnScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener
    }

    /**
     * Skips the permission check and uses the default watermarkHeight of 0.
     */
    fun saveScreenshot(hasWatermark: Boolean) {
        saveScrollImage(hasWatermark)
    }
}
