/*
 * Shows a full-screen guide overlay as a dialog that closes when its mask view is tapped.
 */
package com.zenranix.elrozo.android.mine

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.View
import android.view.ViewGroup
import com.zenranix.elrozo.android.R

class MineGuideDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.elrozo__dialog)
        val view = View.inflate(context, R.layout.elrozo__mine_guide, null)
        view.findViewById<View>(R.id.guide_mask).setOnClickListener { dismiss() }
        dialog.setContentView(view)
        val window = dialog.window
        // Zero decor padding, together with MATCH_PARENT width and height, lets the layout cover
        // the whole window instead of the usual dialog inset.
        window.decorView.setPadding(0, 0, 0, 0)
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = attributes
        return dialog
    }
}
