/*
 * Shows a full-screen guide dialog with a transparent background, built from the touch-bar guide
 * layout; a tap anywhere on it dismisses it. Callers go through showGuide, which builds and shows
 * a new instance.
 */
package app.brisavan.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import jiakaokeyi.app.good.R

class BrisaVanGuideDialog2 : SafeDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_traffic_icon_touch_bar_guide, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The click listener goes on the root view inflated in onCreateView, so it is set here,
        // once that view exists.
        view?.setOnClickListener({
            dismiss()
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.elrozo__dialog)
        dialog.window!!.decorView.setPadding(0, 0, 0, 0)
        // The guide's veil lies over the sign page it guides.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = dialog.window!!.attributes
        // MATCH_PARENT in both directions, together with the zero decor padding, lets the layout
        // cover the whole window.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = lp
        return dialog

    }

    companion object {

        @JvmStatic
        fun showGuide(context: Context?, manager: FragmentManager?) {
            // Showing after the manager has saved its state would commit a fragment transaction
            // too late and throw, so the guide is skipped instead.
            if (context == null || manager == null || manager.isStateSaved) return

            val dialog = BrisaVanGuideDialog2()

            dialog.show(manager, null)
        }
    }
}
