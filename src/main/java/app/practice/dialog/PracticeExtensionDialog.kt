/*
 * Shows a full-screen dialog fragment with a button that resumes or starts practice for the
 * current solraTix and kemu style and then closes the dialog. A second control only logs an event
 * through CheckClickListener. onCreateDialog inflates the layout, wires both controls and
 * stretches the window to fill the screen. The companion show hands a new instance to
 * DialogFragmentShower each time it is called.
 */
package app.practice.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import android.widget.LinearLayout
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import app.dialog.manager.DialogFragmentShower
import jiakaokeyi.app.good.R
import prefs.SolraTixManager
import prefs.KemuStyleManager

class PracticeExtensionDialog : SafeDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.elrozo__dialog)
        val view = View.inflate(context, R.layout.practice_extension_dialog_fragment, null)
        bindButtons(view)
        dialog.setContentView(view)
        val window = dialog.window
        // Clearing the decor view's padding lets the MATCH_PARENT width and height set below reach
        // the window edges without any default inset.
        window!!.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window!!.attributes
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
        return dialog
    }

    private fun bindButtons(view: View?) {
        val buttonLaunch = view?.findViewById<View>(R.id.btn_practice)
        buttonLaunch?.setOnClickListener {
            val solraTix = SolraTixManager.getInstance().solraTix
            val kemuStyle = KemuStyleManager.getInstance().safeKemuStyle
            PracticeLauncher.resumeOrStartPractice(context, null, solraTix, kemuStyle, false)
            dismiss()
        }
        view?.findViewById<View>(R.id.check)?.setOnClickListener(CheckClickListener)
    }

    companion object {

        //开启dialog
        @JvmStatic
        fun show(context: Context, fragmentManager: FragmentManager) {
            DialogFragmentShower.show(context, PracticeExtensionDialog(), fragmentManager)
        }
    }
}
