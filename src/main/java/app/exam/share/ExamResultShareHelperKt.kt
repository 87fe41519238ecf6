/*
 * Turns an exam score into a shared image. It inflates a score view off screen and binds the data
 * to it. The view is measured at the screen's width with unbounded height and laid out at that
 * size. After a 500 ms delay it is drawn to a bitmap and handed to ShareManager. The share only
 * starts if the current activity is a CallalinActivity whose fragment state is not yet saved.
 */
@file:JvmName("ExamResultShareHelperKt")

package app.exam.share

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

import cn.callalin.android.core.config.CallalinActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType

import com.zenranix.elrozo.android.exam.result.data.ExamResultShareScoreData
import com.zenranix.elrozo.android.exam.result.view.ExamResultShareScoreView

/**
 * 分享成绩为图片
 */
fun shareResultImage(context: Context?, shareData: ExamResultShareScoreData, shareEvent: String? = "") {
    // A null context ends the call with nothing shared.
    context ?: return

    // A finishing activity also ends the call before any view is inflated.
    if (context is Activity) {
        if (context.isFinishing) {
            return
        }
    }

    ExamResultShareScoreView.inflateWithContext(context)
            .also { examResultShareScoreView ->
                examResultShareScoreView.bindData(shareData)
                // The width is fixed at the screen width, while the height spec is UNSPECIFIED so
                // the view reports its full content height.
                examResultShareScoreView.measure(
                        View.MeasureSpec.makeMeasureSpec(CloseUtils.getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                // The view is never attached to a window, so this manual layout is what gives the
                // later draw its size and child positions.
                examResultShareScoreView.layout(0, 0, examResultShareScoreView.measuredWidth, examResultShareScoreView.measuredHeight)

                // The runnable runs 500 ms later. The activity is looked up at that time, not
                // taken from the context passed in.
                UiThreadUtils.postDelayed2(Runnable {
                    val bitmap = examResultShareScoreView.createViewBitmap()
                    ShareManager.Params().apply {
                        shareType = ShareType.SHARE_IMAGE
                        // With the default empty string, or null, no share event is set.
                        shareEvent?.let { if (StringUtils.isNotEmpty(it)) setShareEvent(it) }
                        shareResource = ShareImageResource.fromBitmap(bitmap)
                    }.also { hasShareContent ->
                        CallalinConfig.getCurrentActivity().let {
                            // Skip sharing once the fragment state has been saved
                            if ((it is CallalinActivity) && !it.supportFragmentManager.isStateSaved) {
                                ShareManager.getInstance().shareWithCallback(hasShareContent, null)
                            }
                        }
                    }
                }, 500)
            }
}

/**
 * Draws this view into a new bitmap as wide as the screen and as tall as its measured height. The
 * view must be measured first. With a measured height of 0, Bitmap.createBitmap throws
 * IllegalArgumentException.
 */
fun View.createViewBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(CloseUtils.getDisplayMetrics().widthPixels, measuredHeight, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}
