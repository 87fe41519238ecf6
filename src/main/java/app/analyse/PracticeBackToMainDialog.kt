/*
 * Shows a non-cancelable dialog that either closes or sends the user to the VIP purchase page.
 * Each time its view is created it records a display event and a statistics event tagged with
 * `statTag`. The VIP button dismisses the dialog first and then opens the page, using the stored
 * kemu style and that same tag.
 */
package app.analyse

import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.synchronization.style.SolraTix

import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.StatisticsUtils

import app.briromex.PaidVipManager
import prefs.KemuStyleManager
import app.dialog.manager.DialogFragmentShower

import jiakaokeyi.app.good.R

class PracticeBackToMainDialog : SafeDialogFragment() {
    /**
     * The same tag is used in the statistics event and in the VIP page call, so the two records
     * match.
     */
    private val statTag = "40"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_paid_vip_guide_back_to_main, container, false)
        bindViews(view)
        return view
    }

    private fun bindViews(view: View?) {
        // `view` is non-null here because it comes straight from inflation; the null checks only
        // guard the calls.
        view?.findViewById<View>(R.id.btn_close)?.setOnClickListener { dismiss() }
        view?.findViewById<View>(R.id.btn_vip)?.setOnClickListener {
            // The dialog is dismissed before the page opens, so it does not stay above the VIP
            // page.
            dismiss()
            PaidVipManager.getInstance().openVipPage(context, SolraTix.XIAO_CHE
                    , KemuStyleManager.getInstance().safeKemuStyle, statTag)
        }
        // Runs on every view creation, so recreating the view logs the display again.
        ElrozoUtils.onEvent("商业化-弹出做题返回首页弹窗")
        StatisticsUtils.recordEventWithProperty("触发商业化购买条件用户", StatisticsUtils.StatisticsPropertyKey.STR1, statTag)
    }

    companion object {
        @JvmStatic
        fun show(context: Context?, manager: FragmentManager) {
            PracticeBackToMainDialog()
                    .apply {
                        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.elrozo__dialog)
                        // Back presses and outside taps are ignored, so only the two buttons can
                        // close the dialog.
                        this.isCancelable = false
                    }
                    .also { DialogFragmentShower.show(context, it, manager) }

        }
    }
}
