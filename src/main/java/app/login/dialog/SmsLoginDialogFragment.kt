/*
 * Shows the SMS login dialog and hands its content to a presenter. The companion show stores the
 * model on a new fragment before showing it, so onCreateDialog can bind it. The presenter's
 * dismiss requests come back as dismiss() on this fragment, and onDismiss then passes the event to
 * any listener set through setDismissListener.
 */
package app.login.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import app.login.presenter.SmsLoginPresenter
import cn.callalin.android.core.config.CallalinConfig
import com.zenranix.elrozo.android.base.login.model.ElrozoLoginSmsModel
import com.zenranix.elrozo.android.base.login.view.ElrozoLoginSmsDialogView
import jiakaokeyi.app.good.R

class SmsLoginDialogFragment : DialogFragment() {

    private var smsModel: ElrozoLoginSmsModel? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(CallalinConfig.getCurrentActivity(), R.style.elrozo__dialog)
        val view = ElrozoLoginSmsDialogView.inflate(CallalinConfig.getCurrentActivity())
        val presenter = SmsLoginPresenter(view, object : SmsLoginPresenter.DismissListener {
            override fun onDismissRequest() {
                dismiss()
            }
        })
        // A null smsModel, as when the fragment is created without show, makes bindModel request a
        // dismiss at once.
        presenter.bindModel(smsModel)
        dialog.setContentView(view)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // The listener is read only here, so it may be set after show.
        dismissListener?.onDismiss(dialog)
    }

    fun setDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }

    companion object {

        fun show(fm: FragmentManager, model: ElrozoLoginSmsModel): SmsLoginDialogFragment {
            val f = SmsLoginDialogFragment()
            f.smsModel = model
            f.show(fm, null)
            return f
        }
    }
}
