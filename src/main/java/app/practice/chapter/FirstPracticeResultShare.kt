/*
 * Renders a practice result into an off-screen view, snapshots it to a bitmap and hands it to the
 * share manager as an image share on the chosen channel. share checks the network, shows a
 * progress dialog and posts a ShareTask two seconds later. The task draws the bitmap, closes the
 * dialog and starts sharing only from a CallalinActivity whose fragment state is not saved. Share
 * callbacks report back through onSuccess or onFailure and recycle the bitmap. A separate long
 * value is kept in preferences.
 */
package app.practice.chapter

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ScrollView
import callback.Callback
import cn.callalin.android.core.config.CallalinActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import com.zenranix.elrozo.android.practice.data.FirstPracticeShareData
import com.zenranix.elrozo.android.practice.view.FirstQuestionResultShareView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import sharecore.ShareCallback
import shareresult.ShareResult

/**
 * 分享
 */
object FirstPracticeResultShare {

    /**
     * The lottery number first drawn in this process; 0 until one is drawn.
     */
    var elrozoNum = 0

    @JvmOverloads
    fun share(data: FirstPracticeShareData?, shareEvent: String,
              onSuccess: Callback<Unit?>? = null, onFailure: Callback<Unit?>? = null,
              shareChannel: ShareChannel) {
        // When offline, the caller gets a toast and onFailure at once, and no dialog or view is
        // created.
        if (!NetworkUtils.isNetworkAvailable()) {
            UiThreadUtils.showToast("网络连接失败!")
            onFailure?.invoke()
        } else {
            val currentActivity = CallalinConfig.getCurrentActivity()
            val progressDialog = ElrozoUtils.showProgressDialog(currentActivity, "请稍等!")
            val shareView = this.createShareView(data)
            val task = FirstPracticeResultShare.ShareTask(
                    shareView, shareChannel, progressDialog, onFailure, onSuccess,
                    shareEvent)
            // The task runs on the UI thread after 2000 ms, and the progress dialog stays visible
            // until then.
            UiThreadUtils.postDelayed(task as Runnable, 2000L)
        }
    }

    private fun createShareView(data: FirstPracticeShareData?): FirstQuestionResultShareView {
        val view = FirstQuestionResultShareView.inflateFromContext(CallalinConfig.getContext())
        view.bindData(data)
        // Width is fixed to the screen width and height is left unspecified, so the view measures
        // to its full content height.
        view.measure(View.MeasureSpec.makeMeasureSpec(
                CloseUtils.getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // Laying out at the origin gives the detached view its bounds, which drawing into a canvas
        // needs because the view is never attached to a window.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }

    private fun drawScrollViewToBitmap(view: ScrollView): Bitmap {
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 x 3000 view needs about 13 MB. The bitmap
        // stays alive until a share callback recycles it.
        val bitmap = Bitmap.createBitmap(CloseUtils.getDisplayMetrics().widthPixels, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    private const val PREFS_NAME = "first_practice_result_manager"

    /**
     * This is stored under the key elrozo_num in the preference file and is separate from the
     * in-memory elrozoNum field.
     */
    fun setElrozoNum(num: Long) {
        PreferenceUtils2.putLong(PREFS_NAME, "elrozo_num", num)
    }

    fun getElrozoNum(): Long {
        // Returns 0 when nothing has been stored.
        return PreferenceUtils2.getLong(PREFS_NAME, "elrozo_num", 0)
    }

    private class ShareTask(private val view: FirstQuestionResultShareView,
                            private val shareChannel: ShareChannel,
                            private val progressDialog: ProgressDialog,
                            private val onFailure: Callback<Unit?>?,
                            private val onSuccess: Callback<Unit?>?,
                            private val shareEvent: String?) : Runnable {
        override fun run() {
            val bitmap = drawScrollViewToBitmap(view)
            val params = ShareManager.Params()
            params.setShareType(ShareType.SHARE_IMAGE)
            params.setShareResource(ShareImageResource.fromBitmap(bitmap))
            params.setShareChannel(shareChannel)
            // The dialog is closed before the activity checks, so it also closes on the failure
            // paths below.
            ElrozoUtils.dismissSafely(progressDialog)
            val currentActivity = CallalinConfig.getCurrentActivity()
            if (currentActivity is CallalinActivity) {
                val supportFragmentManager = currentActivity.supportFragmentManager
                // Once the activity's state is saved, the share is not started and the caller gets
                // onFailure instead.
                if (supportFragmentManager.isStateSaved) {
                    this.onFailure?.invoke()
                } else {
                    val shareListener = object : ShareCallback {

                        override fun onLoadDataComplete(params: ShareManager.Params?) {

                        }

                        // This and each failure callback below invoke the matching caller
                        // callback, recycle the bitmap and show a toast for the outcome.
                        override fun onComplete(platform: ShareResult?) {
                            this@ShareTask.onSuccess?.invoke()
                            recycleBitmap(bitmap)
                            UiThreadUtils.showToast("分享成功")
                        }

                        override fun onLoadDataError(params: ShareManager.Params?, e: Throwable?) {
                            this@ShareTask.onFailure?.invoke()
                            recycleBitmap(bitmap)
                            UiThreadUtils.showToast("分享失败")
                        }

                        override fun onCancel(platform: ShareResult?) {
                            this@ShareTask.onFailure?.invoke()
                            recycleBitmap(bitmap)
                            UiThreadUtils.showToast("分享失败")
                        }

                        override fun onNotInstall(params: ShareManager.Params?, e: Throwable?) {

                            this@ShareTask.onFailure?.invoke()
                            recycleBitmap(bitmap)
                            UiThreadUtils.showToast("未安装该应用")
                        }

                        override fun onError(platform: ShareResult?, errorCode: Int, e: Throwable?) {
                            this@ShareTask.onFailure?.invoke()
                            recycleBitmap(bitmap)
                            UiThreadUtils.showToast("分享失败")
                        }

                        // Sets the text just before sharing by editing the captured params, not
                        // the shareParams argument. The SINA channel gets a fixed sentence, other
                        // channels get empty content, and every channel gets the same title.
                        override fun beforeShare(shareParams: ShareManager.Params?) {
                            if (params == null) {
                                UiThreadUtils.showToast("分享失败")
                                onFailure?.invoke()
                                recycleBitmap(bitmap)
                                return
                            }
                            if (params.getShareChannel() === ShareChannel.SINA) {
                                params.setShareContent("练车通官方出品，助力亿万学员通关拿本。")
                            } else {
                                params.setShareContent("")
                            }
                            params.setShareTitle("练车通的分享")
                        }
                    }
                    // The event is set after the listener is built but before shareWithLoading
                    // receives params.
                    params.setShareEvent(shareEvent)
                    ShareManager.getInstance().shareWithLoading(params, shareListener)
                }
            } else {
                this.onFailure?.invoke()
            }
        }
    }

    /**
     * Because of the isRecycled check, repeated calls on the same bitmap do nothing.
     */
    fun recycleBitmap(shareBitmap: Bitmap) {
        if (!shareBitmap.isRecycled) {
            shareBitmap.recycle()
        }
    }
}
