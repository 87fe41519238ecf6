/*
 * Shared helpers for the ad SDK: visibility checks for ad items inside an AdView, context and
 * activity liveness checks, rounded or circular bitmaps and drawables, colour and time parsing,
 * MD5 keys for ad options, URL launching, and pager scroll tuning. Most functions are stateless
 * and independent. The shared state is a date formatter, a Random and two Rect buffers that
 * isItemVisible reuses. For pager tuning, setScrollDuration installs a PageScroller, which eases
 * with EaseOutQuintInterpolator and applies its own duration to four-argument scrolls.
 */
package ad.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.os.Build
import android.support.annotation.RestrictTo
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.Scroller
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.item.startup.AdOptionsStartupImpl
import java.math.BigInteger
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

@RestrictTo(RestrictTo.Scope.LIBRARY)
object AdUtils {

    /**
     * Delegates to Color.parseColor, so an unrecognised colour string throws instead of returning
     * a default.
     */
    @Throws(Exception::class)
    fun parseColor(color: String?): Int = Color.parseColor(color)

    private val random: Random = Random()
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Reused by isItemVisible, which clears both Rects at the start of every call, so no Rect is
     * allocated per check.
     */
    private val globalVisibleRect = Rect()
    private val localVisibleRect = Rect()


    /**
     * Returns null, after printing the stack trace, when the package manager call throws; callers
     * must handle null as well as an empty list.
     */
    val installedPackages2: List<PackageInfo>?
        get() {
            var packages: List<PackageInfo>? = null
            try {
                packages = AdGlobals.context.packageManager.getInstalledPackages(0)
            } catch (th: Exception) {
                th.printStackTrace()
            }

            return packages
        }

    /**
     * Builds a hash key from the sorted tag pairs followed by the ignore-proxy flag. For example,
     * tags {b=2, a=1} with the flag true give "a1b2true" before hashing. If tags are null or
     * empty, only the flag part is hashed.
     */
    fun computeTagMd5(option: AdOptions?): String? {
        val tags = option?.tags
        val b = StringBuilder()


        tags?.takeIf { !it.isEmpty() }?.let {
            val keys = ArrayList<String>()
            keys.addAll(it.keys)
            // Sorting makes the key independent of the map's iteration order.
            keys.sortWith(StringKeyComparator)

            for (key in keys) {
                b.append(key).append(it[key])
            }
        }
        b.append(option?.isIgnoreProxyAd ?: "")
        return md5(b.toString())
    }

    private object StringKeyComparator : Comparator<String> {

        override fun compare(a: String, b: String): Int {
            return a.compareTo(b)
        }
    }

    val random4Test: Random
        get() = random

    /**
     * A fixed value of 52, which isVersionCode52 also compares against as a literal.
     */
    val versionCode: Long
        get() = 52

    fun isVersionCode52(currentCode: Long?): Boolean {
        return currentCode != null && currentCode == 52L
    }

    /**
     * Case-insensitive substring match on the lower-cased name; empty or null input is false.
     */
    fun isNavHost(referName: String?): Boolean {
        if (StringUtils.isEmpty(referName)) {
            return false
        }
        val h = referName?.lowercase(Locale.getDefault())
        return h?.contains(".nav.vendor.example") ?: false
    }


    /**
     * Returns null when option is null or the ad has no items. Otherwise it returns one
     * CRLF-terminated line per item, prefixed by its index, after a header with the cache and
     * check seconds.
     */
    fun buildDebugInfo(ad: Ad, option: AdOptions?): String? {
        val list = ad.list
        if (option != null && CollectionUtils.isNotEmpty(list)) {
            val reason = StringBuilder()
                    .append("==cacheTime:").append(ad.adLogicModel.cacheSecond).append("\r\n")
                    .append("==checkTime:").append(ad.adLogicModel.checkSecond).append("\r\n")
            val sdf = SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault())
            list?.let {
                for (i in it.indices) {
                    val item = it[i]
                    val handler = AdItemHandler(ad, item, option)
                    val redDotInfo = handler.redDotInfo
                    if (redDotInfo != null) {
                        // Whole seconds since the last click. The value is shown only when
                        // lastClickTime is non-zero; zero gets the fixed marker instead.
                        val second = ((System.currentTimeMillis() - redDotInfo.lastClickTime) / 1000).toInt()
                        reason.append(i).append("，show：").append(redDotInfo.shouldShow())
                                .append("，interval：").append(redDotInfo.showInterval())
                                .append("，label:").append(redDotInfo.text)
                                .append("，lastClick:").append(if (redDotInfo.lastClickTime == 0L) "无" else sdf.format(redDotInfo.lastClickTime))
                                .append("，skipSecond:").append(if (redDotInfo.lastClickTime == 0L) "无" else second)
                                .append("\r\n")
                    } else {
                        reason.append(i).append("，无红点").append("\r\n")
                    }
                }
            }
            return reason.toString()
        }
        return null
    }


    /**
     * @param visibleRatio 可视比例
     */
    fun isItemVisible(targetView: View?, handler: AdItemHandler?, visibleRatio: Float): Boolean {
        if (targetView == null) {
            return false
        }

        if (targetView.isShown) {
            var host: AdView? = null
            var parent = targetView.parent
            while (parent != null) {
                // Climbs only through View parents. Reaching an AdView stores it, and any non-View
                // parent ends the walk with host still null.
                when (parent) {
                    is AdView -> {
                        host = parent
                    }
                    is View -> {
                        parent = parent.getParent()
                        continue
                    }
                }
                break
            }

            if (host == null) return false
            val currentItem = host.currentItem
            if (currentItem == null || handler == null) return false
            val currentId = currentItem.adItem.resourceId
            val currentAdvertId = currentItem.adItem.advertId
            val targetId = handler.adItem.resourceId
            val targetAdvertId = handler.adItem.advertId
            if (currentId != targetId || currentAdvertId != targetAdvertId) return false
            globalVisibleRect.set(0, 0, 0, 0)
            localVisibleRect.set(0, 0, 0, 0)
            val actualVisible = host.getGlobalVisibleRect(globalVisibleRect) && host.getLocalVisibleRect(localVisibleRect)
            // Example: with measuredHeight 400 and visibleRatio 0.5, localVisibleRect.bottom must
            // be at least 200.
            return actualVisible && localVisibleRect.bottom >= (host.measuredHeight * visibleRatio)
        }
        return false
    }

    /**
     * Unwraps ContextWrapper layers to find an Activity and judges that Activity. A non-Activity
     * context counts as alive whenever it is non-null.
     */
    fun isContextAlive(context: Context?): Boolean {
        val activity = findActivity(context)
        return if (activity != null) {
            !isActivityUnusable(activity)
        } else {
            context != null
        }
    }

    private fun findActivity(context: Context?): Activity? {
        if (context != null) {
            if (context is Activity) {
                return context
            } else if (context is ContextWrapper) {
                return findActivity((context).baseContext)
            }
        }
        return null
    }

    /**
     * isDestroyed exists only from API 17. Below that, only isFinishing and null are checked.
     */
    fun isActivityUnusable(activity: Activity?): Boolean {
        return activity == null
                || activity.isFinishing
                || if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.isDestroyed
        } else {
            false
        }
    }

    fun createRoundRectDrawable(color: Int, radius: Int): Drawable {
        // RoundRectShape takes eight values, an x and y radius for each of the four corners, so
        // every corner gets the same radius.
        val out = floatArrayOf(radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat())
        val rr = RoundRectShape(out, null, null)
        val drawable = ShapeDrawable(rr)
        drawable.paint.color = color
        drawable.paint.isAntiAlias = true
        drawable.paint.style = Paint.Style.FILL
        return drawable
    }

    /**
     * A corner radius of half the side turns the square bitmap into a filled circle on a
     * transparent background.
     */
    fun createCircleBitmap(color: Int, size: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val rectF = RectF(0f, 0f, size.toFloat(), size.toFloat())
        paint.isAntiAlias = true
        paint.color = color
        canvas.drawRoundRect(rectF, size / 2f, size / 2f, paint)
        return bitmap
    }

    /**
     * Non-positive w or h fall back to the input's own size. The input is scaled into the output
     * rectangle, not cut from its corner.
     */
    fun cropRoundBitmap(input: Bitmap, w: Int, h: Int, roundPx: Float): Bitmap {
        val dstWidth = if (w <= 0) input.width else w
        val dstHeight = if (h <= 0) input.height else h
        val output = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, dstWidth, dstHeight)
        val rectF = RectF(rect)

        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = -0xbdbdbe
        // This rounded rectangle acts as a mask. Under SRC_IN, the bitmap drawn next keeps only
        // the pixels covered by the mask, taking the mask's alpha.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        val src = Rect(0, 0, input.width, input.height)
        canvas.drawBitmap(input, src, rect, paint)
        return output
    }

    /**
     * Returns true only when some activity can handle the URI and a current, non-finishing
     * activity exists to launch it. NEW_TASK with CLEAR_TASK starts the target in a fresh task.
     */
    fun openUrl(url: String): Boolean {
        if (StringUtils.isEmpty(url)) {
            return false
        }
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.parse(url)
        if (intent.resolveActivity(AdGlobals.context.packageManager) != null) {
            val activity = AdGlobals.tool.currentActivity
            if (activity != null && !activity.isFinishing) {
                activity.startActivity(intent)
                return true
            }
        }
        return false
    }


    /**
     * Copies only width and height; a null source becomes WRAP_CONTENT in both directions.
     */
    fun toViewPagerParams(params: ViewGroup.LayoutParams?): ViewPager.LayoutParams {
        val vp = ViewPager.LayoutParams()
        if (params == null) {
            vp.width = ViewPager.LayoutParams.WRAP_CONTENT
            vp.height = ViewPager.LayoutParams.WRAP_CONTENT
        } else {
            vp.width = params.width
            vp.height = params.height
        }
        return vp
    }

    /**
     * Uses the shared formatter, so output follows the default locale and time zone.
     */
    fun formatTime(currentTime: Long): String {
        return sdf.format(Date(currentTime))
    }


    fun md5(str: String): String {
        return try {
            // Create MD5 Hash
            val digest = MessageDigest.getInstance("MD5")
            val strBytes = str.toByteArray()

            digest.update(strBytes)

            val messageDigest = digest.digest()
            // Create Hex String
            BigInteger(1, messageDigest).toString(16)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

    /**
     * Replaces the pager's scroller with a [PageScroller] using the given duration.
     */
    fun setScrollDuration(duration: Int, adView: ViewPager) {
        // Swaps the pager's private mScroller field through reflection. If the field cannot be
        // found or set, the error is printed and the pager keeps its previous scroller.
        try {
            val mScroller = ViewPager::class.java!!.getDeclaredField("mScroller")
            mScroller.isAccessible = true

            val context = adView.context
            val pageScroller = PageScroller(context)
            mScroller.set(adView, pageScroller)
            pageScroller.setScrollDuration(duration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads "rgba(r,g,b,a)" with integer channels and a fractional alpha. For example,
     * "rgba(255,0,0,0.5)" gives alpha 127 (0.5 × 255 truncated) and red 255. Input without the
     * rgba prefix, without four parts, or with an unparsable part returns default.
     */
    @JvmOverloads
    @Throws(Exception::class)
    fun parseRgbaColor(rgba: String?, default: Int = Color.WHITE): Int {
        var color = default
        if (rgba != null && StringUtils.isNotEmpty(rgba) && rgba.startsWith("rgba")) {
            // Takes the text from just after "(" up to, but not including, the last character,
            // which drops the closing parenthesis.
            val s = rgba.substring(rgba.indexOf("(") + 1, rgba.length - 1)
            val rgbaArray =  s!!.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (rgbaArray.size == 4) {
                try {
                    color = Color.argb((rgbaArray[3].toFloat() * 255).toInt(),
                            Integer.parseInt(rgbaArray[0]),
                            Integer.parseInt(rgbaArray[1]),
                            Integer.parseInt(rgbaArray[2]))
                } catch (e: Exception) {
                    // skip
                }

            }
        }
        return color
    }

    /**
     * Computes f(t) = (t−1)^5 + 1, rising fast and then flattening. f(0) = 0, f(1) = 1, and f(0.5)
     * = 0.96875.
     */
    private object EaseOutQuintInterpolator : Interpolator {
        override fun getInterpolation(t: Float): Float {
            var t = t
            t -= 1f
            return t * (t * t * t * t) + 1
        }
    }

    /**
     * Scroller whose four-argument startScroll always uses its stored duration, 1500 ms unless
     * changed, with quintic ease-out.
     */
    class PageScroller(context: Context) : Scroller(context, EaseOutQuintInterpolator) {

        private var duration = 1500

        fun getScrollDuration(): Int {
            return duration
        }

        fun setScrollDuration(duration: Int) {
            this.duration = duration
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, duration)
        }
    }

    /**
     * Acts only on startup options; for any other option type the view is left untouched. The
     * bottom image is sized to the screen width while keeping the resource's aspect ratio, and
     * visibility follows isEnableStartUpBottom.
     */
    fun applyStartupBottomImage(option: AdOptions, imageBottom: AdImageView) {
        if (option is AdOptionsStartupImpl) {
            if (option.defaultBottomImageId > 0) {
                val context = CallalinConfig.getContext()
                val res = context.resources

                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                //加载这个bitmap以得到其尺寸，此时的bitmap是null
                BitmapFactory.decodeResource(res, option.defaultBottomImageId, options)
                // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
                // Zero sizes mean the resource could not be read, so no size or image is applied.
                if (options.outHeight > 0 && options.outWidth > 0) {
                    val screenWidth = res.displayMetrics.widthPixels
                    // Example: a 1080×300 resource on a 720-pixel-wide screen gives 300 / 1080 ×
                    // 720 = 200 pixels of height.
                    val realHeight = (options.outHeight * 1F / options.outWidth * screenWidth).toInt()
                    if (imageBottom.layoutParams != null) {
                        val layoutParams = imageBottom.layoutParams
                        layoutParams.width = screenWidth
                        layoutParams.height = realHeight
                        imageBottom.layoutParams = layoutParams
                    } else {
                        imageBottom.layoutParams = ViewGroup.LayoutParams(screenWidth, realHeight)
                    }
                    imageBottom.setImageByDrawableId(option.defaultBottomImageId)
                }
            }
            if (option.isEnableStartUpBottom) {
                imageBottom.visibility = View.VISIBLE
            } else {
                imageBottom.visibility = View.GONE
            }
        }
    }

    /**
     * Copies by serialising to JSON and reading the result back as the object's runtime class. If
     * this throws or yields null, the same instance is returned, so callers cannot count on
     * getting a separate object.
     */
    fun <T : Any> copyByJson(obj: T): T {
        return try {
            val s = JsonUtils.toJson(obj)
            @Suppress("UNCHECKED_CAST")
            JsonUtils.fromJson(s, obj.javaClass) as T? ?: obj
        } catch (e: Exception) {
            obj
        }
    }
}
