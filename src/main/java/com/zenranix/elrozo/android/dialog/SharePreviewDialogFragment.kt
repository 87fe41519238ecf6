/*
 * Shows a full-screen dialog with a preview of one bitmap and five share items that send that
 * bitmap to a chosen channel. The companion show builds the fragment, sets the bitmap and share
 * event directly on it, then hands it to DialogFragmentShower. Later, onActivityCreated collects
 * the five item views from the inflated layout, binds one channel to each and puts the bitmap into
 * the preview. Tapping an item starts the share and dismisses; cancel only dismisses.
 */
package com.zenranix.elrozo.android.dialog

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.exam.result.view.ExamResultShareScorePreviewItemView

import app.dialog.manager.DialogFragmentShower

class SharePreviewDialogFragment : SafeDialogFragment() {

    /**
     * Set only by the companion show and not stored in arguments, so a fragment the system
     * rebuilds has a null bitmap and each item falls to the toast branch.
     */
    private var bitmap: Bitmap? = null
    private var imageView: CallalinImageView? = null
    /**
     * Copied into the share params only when non-empty, so the default "" leaves params.shareEvent
     * untouched.
     */
    private var shareEvent: String? = ""

    /**
     * Filled in layout order, and the index of each item picks its channel in bindShareChannels.
     */
    private val itemViewList = ArrayList<ExamResultShareScorePreviewItemView>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_share_with_preview, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = view
        // With no view there is nothing to bind, so the dialog closes at once.
        if (view == null) {
            dismiss()
            return
        }

        val buttonCancel = view.findViewById<Button>(R.id.share_cancel)
        imageView = view.findViewById(R.id.share_image)

        // Clearing first keeps the list at exactly five entries if onActivityCreated runs again,
        // so indexes still line up with channels.
        itemViewList.clear()
        itemViewList.add(view.findViewById(R.id.share_dialog_item_1))
        itemViewList.add(view.findViewById(R.id.share_dialog_item_2))
        itemViewList.add(view.findViewById(R.id.share_dialog_item_3))
        itemViewList.add(view.findViewById(R.id.share_dialog_item_4))
        itemViewList.add(view.findViewById(R.id.share_dialog_item_5))

        bindShareChannels()

        buttonCancel.setOnClickListener { dismiss() }

        // The preview stays empty when no bitmap was set.
        if (bitmap != null && imageView != null) {
            imageView!!.setImageBitmap(bitmap)
        }
    }

    private fun bindShareChannels() {
        val shareChannels = ArrayList<ShareChannel>()
        shareChannels.add(ShareChannel.WEIXIN_MOMENT)
        shareChannels.add(ShareChannel.WEIXIN)
        shareChannels.add(ShareChannel.QQ)
        shareChannels.add(ShareChannel.QQ_ZONE)
        shareChannels.add(ShareChannel.SINA)

        val size = itemViewList.size
        // Walks the items by index and pairs item i with channel i. With five items and five
        // channels all are bound; with four channels the fifth item would turn INVISIBLE and still
        // keep its space.
        for (i in 0 until size) {
            val itemView = itemViewList[i]
            if (i >= shareChannels.size) {
                itemView.visibility = View.INVISIBLE
            } else {
                val channel = shareChannels[i]
                itemView.shareItemImage.setImageResource(channel.drawableRes)
                itemView.shareItemText.text = channel.getName()
                itemView.setOnClickListener {
                    // A missing bitmap shows a failure toast instead of sharing.
                    if (bitmap == null) {
                        UiThreadUtils.toast("分享失败，请重试!")
                    } else {
                        val params = ShareManager.Params()
                        params.shareType = ShareType.SHARE_IMAGE
                        params.shareChannel = channel
                        if (StringUtils.isNotEmpty(shareEvent)) {
                            params.shareEvent = shareEvent
                        }
                        params.shareResource = ShareImageResource.fromBitmap(bitmap)
                        // The bitmap is wrapped as an image resource and shared to this item's
                        // channel, with no callback.
                        ShareManager.getInstance().shareWithLoading(params, null)
                    }
                    // Runs in both branches, so any tap closes the dialog.
                    dismiss()
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun show(context: Context?, fm: FragmentManager, bitmap: Bitmap, shareEvent: String? = "") {
            val dialog = SharePreviewDialogFragment()
            // No title bar, plus the app's full-screen style, before the dialog is shown.
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.elrozo_full_screen_dialog)
            dialog.bitmap = bitmap
            dialog.shareEvent = shareEvent

            DialogFragmentShower.show(context, dialog, fm)
        }
    }
}
