package com.zenranix.elrozo.android.light_voice

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.FragmentManager
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.dialog.SafeDialogFragment

/**
 * A tip on the coach voice page: how voices load, or that no coach has opened voice broadcasts.
 */
class VoiceTipsDialog : SafeDialogFragment() {

    companion object {
        private const val KEY_HAS_COACH = "has_coach"

        @JvmStatic
        @JvmOverloads
        fun showVoiceTips(fragmentManager: FragmentManager, hasCoach: Boolean = true) {
            val dialog = VoiceTipsDialog()
            dialog.arguments = Bundle().apply { putBoolean(KEY_HAS_COACH, hasCoach) }
            dialog.show(fragmentManager, null)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val hasCoach = arguments?.getBoolean(KEY_HAS_COACH, true) ?: true
        return AlertDialog.Builder(activity)
                .setTitle(R.string.elrozo_voice_tips_title)
                .setMessage(if (hasCoach) R.string.elrozo_voice_tips_load else R.string.elrozo_voice_tips_no_coach)
                .setPositiveButton(R.string.elrozo_voice_tips_ok) { dialog, _ -> dialog.dismiss() }
                .create()
    }
}
