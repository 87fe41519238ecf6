/*
 * Implements the SDK image loader on Glide. loadBitmap and downloadFile block on Glide futures
 * built with buildRequestOptions, and loadImageSync, loadImageSize and the background jobs all
 * rest on them. Asynchronous entry points first drop null views or views whose Activity is
 * finishing or destroyed. They then run the work off the caller thread and hand results back
 * through AdGlobals.tool.post.
 */
package cn.callalin.android.sdk.priv.logic.image

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.annotation.DrawableRes
import android.support.annotation.RestrictTo
import image.blur.BlurCache
import ui.circle.CircleBitmapDrawable
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.item.common.view.ImageLoadListener
import cn.callalin.android.sdk.priv.logic.stat.event.AdEventStats
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import debug.log.DurationTimer
import app.task.ThreadPoolTaskExecutor
import ad.widget.Size
import java.io.File
import java.util.concurrent.ExecutionException

@RestrictTo(RestrictTo.Scope.LIBRARY)
object GlideImageLoader : ImageLoader {

    override fun getCachedBitmap(imageUrl: String, bitmap: Bitmap?): Bitmap? {
        return BlurCache.getBlurredBitmap(imageUrl, bitmap)
    }

    override fun loadImage(imageUrl: String?, imageView: AdImageView?, listener: ImageLoadListener?) {
        if (isViewDestroyed(imageView) || StringUtils.isEmpty(imageUrl)) {
            return
        }
        // The actual fetch and view update happen in ImageLoadTask once the task manager runs it.
        AdGlobals.taskManager.post(ImageLoadTask(imageUrl, imageView, listener))
    }

    override fun loadBlurred(imageView: AdImageView?, imageUri: String?) {
        if (imageUri == null || isViewDestroyed(imageView)) {
            return
        }
        // Loading blocks on a Glide future, so it runs on the thread pool; any exception leaves
        // the view unchanged.
        ThreadPoolTaskExecutor.submit {
            try {
                val bitmap = getCachedBitmap(imageUri, loadBitmap(imageUri))
                if (bitmap != null) AdGlobals.tool.post {
                    imageView?.setImageDrawable(CircleBitmapDrawable(bitmap))
                }
            } catch (e: Exception) {
                // 加载失败时不更新控件
            }
        }
    }

    override fun showDrawable(@DrawableRes drawId: Int, view: AdImageView?) {
        if (isViewDestroyed(view)) {
            return
        }
        view?.setImageByDrawableId(drawId)
    }

    @Throws(ExecutionException::class, InterruptedException::class)
    override fun loadBitmap(imageUrl: String): Bitmap? {
        // Blocks the calling thread until Glide delivers the bitmap or get throws.
        return Glide.with(AdGlobals.context).asBitmap().apply(buildRequestOptions()).load(imageUrl).submit().get()
    }

    @Throws(Exception::class)
    override fun loadImageSync(loadingStartTime: Long, loadingEndTime: Long, imageUrl: String): Bitmap? {
        try {
            // The timer is restarted so the logged time covers only this load.
            val timer = DurationTimer(loadingStartTime, loadingEndTime).restart()
            return loadBitmap(imageUrl).also {
                timer.logElapsed("Load image sync")
            }
        } catch (e: Exception) {
            // The failure is recorded with the given time window and then rethrown, so callers
            // still see the error.
            AdEventStats.trackAdEvent("图片下载失败", loadingStartTime, loadingEndTime)
            throw e
        }
    }

    override fun clearDiskCache() {
        Glide.get(AdGlobals.context).clearDiskCache()
    }

    override fun clearMemoryCache() {
        Glide.get(AdGlobals.context).clearMemory()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun downloadFile(imageUrl: String): File? {
        // The options are the manager's defaults, so download's own data-only caching still wins
        return Glide.with(AdGlobals.context).applyDefaultRequestOptions(buildRequestOptions())
                .download(imageUrl)
                .submit()
                .get()
    }

    /**
     * A null view counts as destroyed; a view whose context is not an Activity is never treated as
     * destroyed.
     */
    private fun isViewDestroyed(view: AdImageView?): Boolean {
        if (view == null) {
            return true
        }
        val context = view.context
        return context != null && context is Activity && (context.isFinishing || context.isDestroyed)
    }

    private fun buildRequestOptions(): RequestOptions {
        // Debug builds cache nothing on disk, release builds cache everything; both skip the
        // memory cache.
        return if (AdGlobals.debugHelper.isDebugEnabled)
            RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
        else
            RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun loadImageSize(imageUrl: String): Size? {
        // Sizing needs the whole image downloaded first; a null or missing file gives null.
        val imageFile = downloadFile(imageUrl) ?: return null
        if (!imageFile.exists()) {
            return null
        }

        val options = BitmapFactory.Options()
        // Only the header is decoded, so no pixel memory is allocated and decodeFile returns null;
        // the size is read from the options.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imageFile.absolutePath, options)

        // If the file cannot be decoded, BitmapFactory leaves -1 in these fields, so the Size
        // carries -1 values rather than null.
        return Size(options.outWidth, options.outHeight)
    }

    /**
     * Runnable that loads one URL into one view and reports the outcome to the optional listener.
     */
    class ImageLoadTask(
            private val url: String?,
            private val imageView: AdImageView?,
            private val listener: ImageLoadListener?)
        : Runnable {

        override fun run() {
            try {
                // Any exception from the blocking load is routed to notifyFailed instead of
                // escaping the runnable.
                val b = GlideImageLoader.loadBitmap(url!!)
                // The view is updated even with a null bitmap, before the listener hears about the
                // result.
                imageView!!.setImageByUrl(url, b)

                if (b != null) {
                    notifyLoaded(b)
                } else {
                    notifyFailed()
                }
            } catch (ignored: Exception) {
                notifyFailed()
            }

        }

        @Throws(InterruptedException::class, ExecutionException::class)
        private fun notifyLoaded(b: Bitmap) {
            if (listener == null) {
                return
            }
            // Listener callbacks are posted through AdGlobals.tool rather than called on the
            // worker thread.
            AdGlobals.tool.post { listener.onLoadingComplete(url!!, imageView!!, b) }
        }

        private fun notifyFailed() {
            if (listener == null) {
                return
            }
            AdGlobals.tool.post { listener.onLoadingFailed(url!!, imageView!!) }
        }

    }
}
