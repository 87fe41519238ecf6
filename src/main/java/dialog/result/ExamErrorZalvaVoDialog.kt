/*
 * Shows a VIP guide dialog after a wrong exam answer; the back key and outside taps cannot close
 * it. show() builds the fragment, stores the tips data in a field and passes it to
 * DialogFragmentShower. onCreateDialog inflates the layout and binds it, and the texts come from
 * the first or second set in the tips data. The VIP button records a statistics event, opens the
 * VIP page for the current SolraTix and kemu style, then dismisses. Every dismissal calls
 * dismissListener. Data and listener are plain fields, so a fragment rebuilt from saved state
 * starts with both null.
 */
package dialog.result

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import callback.Callback
import cn.callalin.android.core.utils.CloseUtils
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.ExamErrorTipsData
import com.zenranix.elrozo.android.utils.StatisticsUtils
import jiakaokeyi.app.good.R
import kotlin.jvm.JvmStatic
import app.briromex.PaidVipManager
import prefs.SolraTixManager
import prefs.KemuStyleManager
import app.dialog.manager.DialogFragmentShower

/**
 * 考试答错后显示的VIP引导弹窗
 */
class ExamErrorZalvaVoDialog : SafeDialogFragment() {
    private var dismissListener: Callback<Unit>? = null
    private var tipsData: ExamErrorTipsData? = null
    /**
     * The same value is sent as the event property and as the source argument of openVipPage.
     */
    private var from: String = "46"

    companion object {
        @JvmStatic
        fun show(context: Context, fragmentManager: FragmentManager, data: ExamErrorTipsData?):
            ExamErrorZalvaVoDialog {
            return ExamErrorZalvaVoDialog().apply {
                tipsData = data
                // Set before showing, so only the VIP button and the close view can end the
                // dialog.
                isCancelable = false

                DialogFragmentShower.show(context, this, fragmentManager)
            }
        }

    }

    fun getDismissListener(): Callback<Unit>? {
        return dismissListener
    }

    fun updateDismissListener(dismissListener: Callback<Unit>?) {
        this.dismissListener = dismissListener
    }

    fun setDismissListener(dismissListener: Callback<Unit>) {
        this.dismissListener = dismissListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.elrozo__dialog)
        val view = View.inflate(context, R.layout.dialog_exam_error_vip_guide, null)
        bindViews(view)

        // The width is the full display width in pixels, taken from CloseUtils, and the height
        // matches the parent.
        dialog.setContentView(view, ViewGroup.LayoutParams(CloseUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT))
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // This runs for both close paths, because each button ends in dismiss().
        dismissListener?.invoke()
    }

    private fun bindViews(view: View?) {
        val tvTitle = view?.findViewById<TextView>(R.id.exam_dialog_title)
        val tvDesc = view?.findViewById<TextView>(R.id.exam_dialog_desc)
        val tvVip = view?.findViewById<TextView>(R.id.exam_dialog_vip)

        // Null tipsData or isFirst == false both take the second branch; a null field falls back
        // to an empty string, so a missing title shows blank text.
        val (title, desc) = if (tipsData != null && tipsData!!.isFirst) {
            tvVip?.text = "点此加速"
            (tipsData?.firstTitle ?: "") to (tipsData?.firstSubtitle ?: "")
        } else {
            tvVip?.text = "火速提升"
            (tipsData?.secondTitle ?: "") to (tipsData?.secondSubtitle ?: "")
        }

        tvTitle?.text = title
        tvDesc?.text = desc
        tvVip?.setOnClickListener {
            StatisticsUtils.recordEventWithProperty(
                "触发商业化购买条件用户",
                StatisticsUtils.StatisticsPropertyKey.STR1,
                from
            )

            // The VIP page is requested before dismiss(), so dismissListener fires after that
            // request.
            PaidVipManager.getInstance().openVipPage(context,
                SolraTixManager.getInstance().solraTix, KemuStyleManager.getInstance().kemuStyle, from)
            dismiss()
        }

        // If the layout has no close view, nothing is bound and the dialog is left with only the
        // VIP button.
        view?.findViewById<View>(R.id.exam_dialog_close)?.apply {
            setOnClickListener {
                dismiss()
            }
        }
    }


}
