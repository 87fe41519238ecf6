/*
 * Turns an HTML string into a Spanned and draws inline base64 images. htmlToSpanned uses an image
 * getter built for the requested width. The getter cuts each image source at its base64 marker and
 * decodes the rest through String.toBitmap. Empty input gives null.
 */
package html.ext

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.Base64
import cn.callalin.android.core.utils.StringUtils

fun String.toBitmap(): Bitmap? {
    return decodeBase64Bitmap(this)
}

fun htmlToSpanned(html: String?, imageWidth: Int? = 0): Spanned? {
    return when {
        StringUtils.isEmpty(html) -> null
        // FROM_HTML_MODE_LEGACY is used on API 24 and later; older devices use the overload
        // without flags.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, createImageGetter(imageWidth), null)
        else -> Html.fromHtml(html, createImageGetter(imageWidth), null);
    }
}

// Loads inline base64 images; scales them to imageWidth when it is positive, else keeps their own size.
private fun createImageGetter(imageWidth: Int? = 0): Html.ImageGetter {
    return object : Html.ImageGetter {

        fun createDrawable(source: String): BitmapDrawable? {
            try {
                // Takes the text after the first ';base64,' marker. A source without that marker
                // fails at index 1, and the catch turns the failure into null.
                val tempBitmap = source.split(";base64,")[1].toBitmap()

                return BitmapDrawable(tempBitmap).apply {
                    if (imageWidth != null && imageWidth > 0)
                        // The height keeps the aspect ratio: a width of 300 over a 200x100 bitmap
                        // gives bounds of 300x150.
                        setBounds(0, 0, imageWidth, (imageWidth.toFloat() * intrinsicHeight / intrinsicWidth).toInt())
                    else
                        setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                }
            } catch (e: Exception) {
                return null
            }
        }

        override fun getDrawable(source: String): Drawable? {
            return createDrawable(source)
        }
    }
}

private fun decodeBase64Bitmap(base64Bitmap: String): Bitmap? {
    val decodedString = Base64.decode(base64Bitmap, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
}
