/*
 * Builds the share web fragment for the difficult-question dialog. It picks one of two share page
 * URLs by subject and passes the URL in as an HtmlExtra argument.
 */
package app.finish

import android.os.Bundle
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.synchronization.style.KemuStyle
import prefs.KemuStyleManager

private const val SHARE_URL_KEY = "https://share.example/activity/product-key/?shareProduct=product&shareKey=product-key&placeKey=product-key"
private const val SHARE_URL_UNLOCK_KEY = "https://share.example/activity/product-unlock-key/?shareProduct=product&shareKey=product-unlock-key&placeKey=product-unlock-key"

/**
 * 生成分享弹窗
 */
fun createShareFragment(listener: ShareWebFragment.LoadListener? = null): ShareWebFragment {
    // Only a KEMU_4 subject, as read from safeKemuStyle, gets the first page. Every other subject
    // gets the unlock page.
    return if (KemuStyle.KEMU_4 == KemuStyleManager.getInstance().safeKemuStyle) {
        newInstanceWithUrl(SHARE_URL_KEY, listener)
    } else {
        newInstanceWithUrl(SHARE_URL_UNLOCK_KEY, listener)
    }
}

/**
 * Builds an HtmlExtra with the title bar hidden and the given URL, and stores it under
 * "__core__extra_html__". The load listener is assigned to the field directly, so only the URL
 * travels in the arguments Bundle.
 */
fun newInstanceWithUrl(url: String, listener: ShareWebFragment.LoadListener? = null): ShareWebFragment {
    val extra = HtmlExtra.Builder()
            .setShowTitleBar(false)
            .setUrl(url)
            .build()

    return ShareWebFragment().apply {
        arguments = Bundle().apply {
            putSerializable("__core__extra_html__", extra)
        }
        loadListener = listener
    }
}
