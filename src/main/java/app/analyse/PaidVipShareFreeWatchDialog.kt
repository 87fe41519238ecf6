/*
 * Shows a dialog whose single action button runs a listener supplied by the caller, then closes.
 * The button text is the given title, or a fixed fallback when the title is empty. `show` returns
 * the instance so the caller can set `clickListener` after the dialog has been queued.
 */
package app.analyse

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.core.utils.StringUtils

import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.utils.ElrozoUtils

import app.dialog.manager.DialogFragmentShower

import jiakaokeyi.app.good.R

class PaidVipShareFreeWatchDialog : SafeDialogFragment() {
    /**
     * May still be null when the button is pressed; the dialog then closes without doing anything
     * else.
     */
    var clickListener: View.OnClickListener? = null
    private var title: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_paid_vip_share_free_watch, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only outside taps are ignored; `isCancelable` is left unchanged, so the back key can
        // still close the dialog.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * The views are wired up here, after `onCreateView` has supplied the inflated layout that
     * `view` returns.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ElrozoUtils.onEvent("答题页-试点解锁宝典秘籍弹窗-展示")
        view?.findViewById<View>(R.id.btn_close)?.setOnClickListener { dismiss() }
        // `INVISIBLE` keeps the description's space in the layout, so the other views do not move.
        view?.findViewById<View>(R.id.desc)?.visibility = View.INVISIBLE
        val tvShareBtn = view?.findViewById<TextView>(R.id.btn_share)
        if (StringUtils.isNotEmpty(title)) {
            tvShareBtn?.text = title
        } else {
            tvShareBtn?.text = "看广告免费查看"
        }
        tvShareBtn?.setOnClickListener { v ->
            clickListener?.onClick(v)
            dismiss()
        }
    }

    companion object {

        @JvmStatic
        fun show(context: Context?, fm: FragmentManager, title: String?): PaidVipShareFreeWatchDialog {
            val dialog = PaidVipShareFreeWatchDialog()
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.elrozo__dialog)
            dialog.title = title
            DialogFragmentShower.show(context, dialog, fm)
            return dialog
        }
    }
}
