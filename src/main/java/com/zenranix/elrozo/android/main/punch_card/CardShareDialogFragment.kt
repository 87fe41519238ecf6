/*
 * Shows a full-screen dialog that renders a punch-card share card from a CardShareModel and, when
 * the share button is tapped, snapshots that card into a bitmap and shares it as an image to the
 * WEIXIN_MOMENT channel. Callers go through show(), which stores the model before the dialog is
 * shown. onCreateDialog then inflates the layout and stretches the window, and onActivityCreated
 * restores the model if needed, fills the card view and wires both buttons. A share tap runs
 * createBitmapFromView and then shareImage, and the dialog dismisses itself once the share
 * callback completes.
 */
package com.zenranix.elrozo.android.main.punch_card

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType

import com.solvino.qichebaojia.lib.utils.DefaultShareCallback
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.main.punch_card.model.CardShareModel
import com.zenranix.elrozo.android.main.punch_card.view.PunchCardShareView
import app.dialog.manager.DialogFragmentShower

import shareresult.ShareResult

class CardShareDialogFragment : SafeDialogFragment() {

    /**
     * Inflated in onCreateDialog and read in onActivityCreated; if it is still null there, the
     * dialog just dismisses.
     */
    private var dialogView: View? = null
    /**
     * This is set by show(), before the dialog is shown, and kept in the saved state for a dialog
     * rebuilt by the system.
     */
    private var shareModel: CardShareModel? = null

    /**
     * Zero decor padding plus MATCH_PARENT width and height make the dialog cover the whole window
     * instead of using the default inset dialog size.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val newDialog = Dialog(activity, R.style.elrozo__dialog)
        dialogView = View.inflate(context, R.layout.dialog__punch_card_share, null)
        newDialog.setContentView(dialogView)
        val window = newDialog.window
        window?.decorView?.setPadding(0, 0, 0, 0)
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
        return newDialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The model is only missing when the system rebuilt the fragment without going through
        // show(), so it is read back from the bundle written in onSaveInstanceState.
        if (shareModel == null) {
            shareModel = savedInstanceState?.getSerializable(modelKey) as? CardShareModel
        }
        val rootView = dialogView
        if (rootView == null) {
            dismiss()
            return
        }
        rootView.findViewById<View>(R.id.btn_back).setOnClickListener { dismiss() }
        val shareMask = rootView.findViewById<PunchCardShareView>(R.id.share_card_mask)

        bindShareView(shareMask)

        // The bitmap is built at tap time, not at bind time, so it captures the card as currently
        // laid out.
        rootView.findViewById<TextView>(R.id.btn_share).setOnClickListener {
            val viewBitmap = createBitmapFromView(shareMask)
            shareImage(viewBitmap)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null model is stored as null and restores as null, leaving the card view to handle an
        // empty model.
        outState.putSerializable(modelKey, shareModel)
    }

    private fun shareImage(bitmap: Bitmap) {
        // Any practiceMode other than 7, including a null model, gets the first event name; only
        // mode 7 gets the second.
        val shareEvent = if (shareModel?.practiceMode != 7) "答题返回-打卡分享" else "考试返回-打卡分享"

        val params = ShareManager.Params()
        params.setShareType(ShareType.SHARE_IMAGE)
        params.setShareResource(ShareImageResource.fromBitmap(bitmap))
        params.setShareChannel(ShareChannel.WEIXIN_MOMENT)
        params.setShareEvent(shareEvent)

        // The `!= false` check also returns when the activity or its fragment manager is null,
        // because null is not false; sharing only starts while state is not yet saved.
        if (activity?.supportFragmentManager?.isStateSaved != false) return
        ShareManager.getInstance().shareWithLoading(params, object : DefaultShareCallback() {
            override fun onComplete(shareTaskResult: ShareResult?) {
                super.onComplete(shareTaskResult)
                // The dialog stays open while sharing and closes only on completion.
                dismiss()
            }
        })
    }

    private fun bindShareView(cardMask: PunchCardShareView) {
        cardMask.fillShareData(shareModel)
    }

    private fun toMinutes(seconds: Int?): Int {
        return if (seconds == null) 0 else seconds / 60
    }

    /**
     * The width is the screen width while the height is the view's measured height, so the view
     * must already be measured; a zero height makes Bitmap.createBitmap throw.
     */
    private fun createBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(CloseUtils.getDisplayMetrics().widthPixels, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    companion object {
        private const val modelKey = "CardShareDialogFragment.share_model"

        @JvmStatic
        fun show(context: Context?, manager: FragmentManager?, model: CardShareModel?) {
            val fragment = CardShareDialogFragment()
            fragment.shareModel = model
            DialogFragmentShower.show(context, fragment, manager)
        }
    }
}
