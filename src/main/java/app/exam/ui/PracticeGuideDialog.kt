package app.exam.ui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager

import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import prefs.KemuStyleManager
import prefs.SolraTixManager

/**
 * Suggests sequential practice to someone who takes mock exams without having done it. The home
 * page marks eventKey done when its sequential practice runs, and the guide is not offered once it
 * is (shownFlagKey reads the same flag).
 */
class PracticeGuideDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(activity)
                .setTitle("顺序练习")
                .setMessage("先把题库按顺序练一遍，再来模拟考试吧")
                .setPositiveButton("去练习") { _, _ -> PracticeLauncher.resumeOrStartPractice(activity, null, SolraTixManager.getInstance().solraTix, KemuStyleManager.getInstance().safeKemuStyle, false) }
                .setNegativeButton("以后再说", null)
                .create()
    }

    companion object {
        val eventKey = "practice_guide_sequence_done"

        val shownFlagKey: String
            get() = eventKey

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            PracticeGuideDialog().show(fragmentManager, "PracticeGuideDialog")
        }
    }
}
