/*
 * Shows a full-screen preview of an exam score image with five share channel slots and a cancel
 * button. show stores the ExamResultShareScoreData on a new instance. onActivityCreated then calls
 * prepareBitmap, which renders an off-screen ExamResultShareScoreView and captures it 500 ms later
 * into bitmap and the preview image. A channel button shares that bitmap through ShareManager when
 * it exists, otherwise falls back to shareResultImage with the raw data, and closes the dialog
 * either way.
 */
package exam.result.dialog

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.exam.share.createViewBitmap
import app.exam.share.shareResultImage
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.exam.result.data.ExamResultShareScoreData
import com.zenranix.elrozo.android.exam.result.view.ExamResultShareScorePreviewItemView
import com.zenranix.elrozo.android.exam.result.view.ExamResultShareScoreView
import jiakaokeyi.app.good.R
import app.dialog.manager.DialogFragmentShower

class ExamResultShareDialog : SafeDialogFragment() {

    private var shareData: ExamResultShareScoreData? = null
    private var bitmap: Bitmap? = null
    private var imageView: CallalinImageView? = null
    private val itemViews = ArrayList<ExamResultShareScorePreviewItemView>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.exam_result_share_score_preview, container, false)
    }

    /**
     * Without a view there is nothing to bind, so the dialog closes. prepareBitmap runs before
     * imageView is assigned. This works because the image is written only in a delayed post, and
     * imageView is set by then.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = view
        if (view == null) {
            dismiss()
            return
        }
        prepareBitmap()
        val cancelBtn = view.findViewById<Button>(R.id.share_cancel)
        imageView = view.findViewById<CallalinImageView>(R.id.share_image)
        // Clearing first means a repeated call keeps exactly five slots instead of appending more.
        itemViews.clear()
        itemViews.add(view.findViewById(R.id.share_dialog_item_1))
        itemViews.add(view.findViewById(R.id.share_dialog_item_2))
        itemViews.add(view.findViewById(R.id.share_dialog_item_3))
        itemViews.add(view.findViewById(R.id.share_dialog_item_4))
        itemViews.add(view.findViewById(R.id.share_dialog_item_5))
        // The list order decides which slot shows which channel, from WEIXIN_MOMENT in slot 1 to
        // SINA in slot 5.
        val channels = ArrayList<ShareChannel>()
        channels.add(ShareChannel.WEIXIN_MOMENT)
        channels.add(ShareChannel.WEIXIN)
        channels.add(ShareChannel.QQ)
        channels.add(ShareChannel.QQ_ZONE)
        channels.add(ShareChannel.SINA)
        bindChannelItems(channels)
        cancelBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    /**
     * Walks the slots by index and makes any slot without a matching channel INVISIBLE, which
     * keeps its space in the layout. Example: with three channels, slots 4 and 5 are hidden while
     * the first three get an icon, a name and a click handler.
     */
    private fun bindChannelItems(channels: ArrayList<ShareChannel>) {
        var i = 0
        val len = itemViews.size
        while (i < len) {
            val itemView = itemViews[i]
            if (i >= channels.size) {
                itemView.visibility = View.INVISIBLE
            } else {
                val channel = channels[i]
                itemView.shareItemImage.setImageResource(channel.getDrawableRes())
                itemView.shareItemText.text = channel.getName()
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // bitmap is null until the delayed capture runs, and stays null when there
                        // was no shareData. In that case the chosen channel is not passed on:
                        // shareResultImage gets only the data and the event label.
                        if (bitmap == null) {
                            val data = shareData
                            if (data != null) {
                                shareResultImage(context, data, "考试结果页-截屏分享")
                            }
                        } else {
                            val params = ShareManager.Params()
                            params.shareType = ShareType.SHARE_IMAGE
                            params.shareChannel = channel
                            params.shareEvent = "考试结果页-截屏分享"
                            params.shareResource = ShareImageResource.fromBitmap(bitmap)
                            ShareManager.getInstance().shareWithLoading(params, null)
                        }
                        dismiss()
                    }
                })
            }
            i++
        }
    }

    /**
     * Does nothing without shareData, which leaves bitmap null so that clicks use the fallback
     * path. The view is never attached to a window, so it is measured at exactly the display width
     * with unbounded height and laid out at its measured size before it can be drawn.
     */
    private fun prepareBitmap() {
        if (shareData == null) {
            return
        }
        val scoreView = ExamResultShareScoreView.inflateWithContext(context)
        scoreView.bindData(shareData)
        scoreView.measure(View.MeasureSpec.makeMeasureSpec(CloseUtils.getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        scoreView.layout(0, 0, scoreView.measuredWidth, scoreView.measuredHeight)
        // The capture waits 500 ms after layout, and a click before then takes the fallback share
        // path. imageView?. skips the preview if no image view was found.
        UiThreadUtils.postDelayed(object : Runnable {
            override fun run() {
                bitmap = scoreView.createViewBitmap()
                imageView?.setImageBitmap(bitmap)
            }
        }, 500)
    }

    companion object {

        @JvmStatic
        fun show(context: Context?, fm: FragmentManager, shareData: ExamResultShareScoreData) {
            val dialog = ExamResultShareDialog()
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.elrozo_full_screen_dialog)
            dialog.shareData = shareData
            DialogFragmentShower.show(context, dialog, fm)
        }
    }
}
