/*
 * Shows a non-cancelable dialog that reports how many questions the user has done and offers
 * either the pass-rate analysis screen or the VIP page. The companion show() sets the style,
 * doneCount and analysed on a new instance before handing it to DialogFragmentShower, and
 * onCreateView then passes the inflated view to bindView, which reads those fields once. Whether
 * the OK button opens AnalysePassRateActivity depends on VIP status and on a boolean preference
 * whose key includes the current subject style. That preference is written only after the activity
 * is launched, so a first tap opens the analysis and later taps do not for non-VIP users.
 */
package app.analyse

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.briromex.PaidVipManager
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.synchronization.style.SolraTix
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.paid_vip.vip_guide.activity.AnalysePassRateActivity
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.DialogAnalysePassRateView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.StatisticsUtils
import jiakaokeyi.app.good.R
import prefs.KemuStyleManager
import app.dialog.manager.DialogFragmentShower

class AnalysePassRateDialog : SafeDialogFragment() {
    /**
     * Set only by show() before the dialog is displayed and read by bindView when the view is
     * built.
     */
    private var doneCount = 0
    private var analysed = false

    private val SHARE_NAME = "AnalysePassRateDialog.VIP"
    private val SHARE_KEY = "__key_vip_analyse_used__"

    private val productId = "39"

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialogView = layoutInflater.inflate(R.layout.dialog_analyse_pass_rate, container, false)
        // The cast needs the layout root to be a DialogAnalysePassRateView, otherwise it throws
        // ClassCastException.
        bindView(dialogView as DialogAnalysePassRateView)
        return dialogView
    }

    private fun bindView(dialogView: DialogAnalysePassRateView) {
        dialogView.btnClose.setOnClickListener { dismiss() }
        dialogView.btnClose1.setOnClickListener { dismiss() }
        // analysed=false starts on the analyse mask; true starts on the complete mask and also
        // records the purchase-condition statistic with productId.
        if (!analysed) {
            dialogView.analyseMask.visibility = View.VISIBLE
            dialogView.completeMask.visibility = View.GONE
        } else {
            dialogView.analyseMask.visibility = View.GONE
            dialogView.completeMask.visibility = View.VISIBLE
            StatisticsUtils.recordEventWithProperty("触发商业化购买条件用户", StatisticsUtils.StatisticsPropertyKey.STR1, productId)
        }
        dialogView.title.text = "您已累计做题" + doneCount + "道"
        dialogView.btnOk.setOnClickListener {
            // When this is false, the dialog stays open and switches to the same mask state as
            // analysed=true, without launching anything.
            if (shouldShowAnalyse()) {
                dismiss()
                AnalysePassRateActivity.launch(context)
                // Example for a non-VIP user in one subject style: the first tap finds the flag
                // false, opens the activity and stores true, so the next tap only swaps the masks.
                saveShownFlag()
            } else {
                dialogView.analyseMask.visibility = View.GONE
                dialogView.completeMask.visibility = View.VISIBLE
            }
            // Logged on every OK tap, whichever branch ran.
            ElrozoUtils.onEvent("商业化-点击通过率分析弹窗")
        }
        dialogView.btnVip.setOnClickListener {
            dismiss()
            // The same productId is sent to the VIP page as to the statistics event.
            PaidVipManager.getInstance().openVipPage(context, SolraTix.XIAO_CHE, KemuStyleManager.getInstance().safeKemuStyle, productId)
        }
        // Logged each time bindView runs, that is, on each view creation.
        ElrozoUtils.onEvent("商业化-弹出通过率分析弹窗")
    }

    private fun saveShownFlag() {
        PreferenceUtils2.putBoolean(SHARE_NAME, buildShareKey(), true)
    }

    // VIPs may always open the analysis, others only once per subject
    private fun shouldShowAnalyse(): Boolean {
        return PaidVipManager.getInstance().isVip() || !PreferenceUtils2.getBoolean(SHARE_NAME, buildShareKey(), false)
    }

    private fun buildShareKey(): String {
        // The subject style is appended, so each style keeps its own flag; a kemuStyle of 1 gives
        // SHARE_KEY + "_1".
        return SHARE_KEY + "_" + KemuStyleManager.getInstance().safeKemuStyle.kemuStyle
    }

    companion object AnalyseDialogFactory {
        @JvmStatic
        fun show(context: Context?, fm: FragmentManager, doneCount: Int, analysed: Boolean = false) {
            val dialog = AnalysePassRateDialog()
            dialog.setStyle(STYLE_NO_TITLE, R.style.elrozo__dialog)
            // With isCancelable false, back and outside touches do not dismiss it, so only the
            // buttons close the dialog.
            dialog.isCancelable = false
            dialog.doneCount = doneCount
            dialog.analysed = analysed
            DialogFragmentShower.show(context, dialog, fm)
        }
    }
}
