package cn.callalin.android.sdk.priv.logic.image

import android.graphics.Bitmap
import android.support.annotation.DrawableRes
import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.item.common.view.ImageLoadListener
import ad.widget.Size
import java.io.File
import java.util.concurrent.ExecutionException

/**
 * 图片加载方式的抽象接口
 * 提供同步和异步的图片加载方式
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface ImageLoader {

    /**
     * 异步获取图片资源
     *
     * @param imageUrl  图片Url
     * @param imageView ImageView控件
     * @param listener  监听图片获取结果的回调
     */
    fun loadImage(imageUrl: String?, imageView: AdImageView?, listener: ImageLoadListener?)

    /**
     * 同步获取图片资源
     *
     * @param loadingStartTime 加载开始时间
     * @param loadingEndTime   加载关闭时间
     * @param imageUrl         图片Url
     * @return 可能返回null，加载失败时抛出异常
     */
    @Throws(Exception::class)
    fun loadImageSync(loadingStartTime: Long, loadingEndTime: Long, imageUrl: String): Bitmap?

    fun getCachedBitmap(imageUrl: String, defaultBitmap: Bitmap?): Bitmap?

    /**
     * 加载指定Url的图片的宽度和高度
     *
     * @param imageUrl 图片Url
     * @return 如果加载失败，可能返回null
     */
    @Throws(ExecutionException::class, InterruptedException::class)
    fun loadImageSize(imageUrl: String): Size?

    /**
     * 清理磁盘缓存
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    fun clearDiskCache()

    /**
     * 清理内存缓存
     */
    fun clearMemoryCache()

    /**
     * 加载图片
     *
     * @param drawId 图片资源Id
     * @param view   需要加载的ImageView
     */
    fun showDrawable(@DrawableRes drawId: Int, view: AdImageView?)

    /**
     * 异步加载图片并设置到控件
     *
     * @param imageView ImageView
     * @param imageUri  图片Uri
     */
    fun loadBlurred(imageView: AdImageView?, imageUri: String?)

    /**
     * Both this and loadBitmap block the calling thread until the load finishes, so they belong
     * off the UI thread; loadImage is the non-blocking path. Besides returning null, they report
     * failures by throwing ExecutionException or InterruptedException. loadImageSize in
     * GlideImageLoader builds on downloadFile to read image dimensions.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun downloadFile(imageUrl: String): File?

    @Throws(ExecutionException::class, InterruptedException::class)
    fun loadBitmap(imageUrl: String): Bitmap?
}
