package cn.callalin.android.sdk.priv.item.common.view

import android.graphics.Bitmap
import android.support.annotation.RestrictTo
import android.view.View

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface ImageLoadListener {
    /**
     * Callbacks for one image load; completion carries the decoded bitmap, and a failed or empty
     * load ends in onLoadingFailed.
     */
    fun onLoadingStarted(imageUri: String, view: View)
    fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap)
    fun onLoadingFailed(imageUri: String, view: View) {}
}
