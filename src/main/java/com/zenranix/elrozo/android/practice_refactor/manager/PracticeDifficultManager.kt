/*
 * Decides when to show the difficulty share dialog, at most once per kemu style and only for the
 * XIAO_CHE solraTix. checkAndShowDialog sets up a session: it shows the dialog at once if a force
 * flag is stored, then loads the trigger count on a worker thread. onDoneCountChanged shows the
 * dialog when the done count reaches that count. The shown and force flags live in preferences,
 * with keys that end in the kemu style. markDialogShown records a show and clears the force flag.
 */
package com.zenranix.elrozo.android.practice_refactor.manager

import cn.callalin.android.core.config.CallalinActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.synchronization.style.SolraTix
import dialog.result.DifficultShareDialog
import exam.difficulty.PracticeDifficultShareRuleApi
import prefs.SolraTixManager
import prefs.KemuStyleManager

object PracticeDifficultManager {
    // -1 disables the done-count trigger
    private var dialogTriggerCount = 0
    private val SHARE_NAME: String = "PracticeDifficultShareManager.share"
    private val SHOW_DIALOG_KEY: String = "__show_practice_difficult_dialog__"
    private val FORCE_SHOW_KEY: String = "__show_practice_difficult_force_show_dialog__"

    /**
     * Runs on a worker thread through CallalinConfig.execute. Until it finishes, the count keeps its
     * old value, which is 0 on first use and never triggers.
     */
    private object TriggerCountLoader : Runnable {
        override fun run() {
            val api = PracticeDifficultShareRuleApi()
            val kemuStyle = KemuStyleManager.getInstance().safeKemuStyle
            val triggerCount = api.getShareRuleCount(kemuStyle)
            dialogTriggerCount = triggerCount
        }
    }

    fun checkAndShowDialog() {
        if (shouldSkipDialog()) {
            // Parking the trigger at -1 means onDoneCountChanged cannot match until a later
            // reload.
            dialogTriggerCount = -1
            return
        }
        if (isForceShowRequested()) {
            showDialog()
        }
        CallalinConfig.execute(TriggerCountLoader)
    }

    fun onDoneCountChanged(doneCount: Int) {
        if (shouldSkipDialog()) {
            return
        }
        // Precedence groups this as (count > 0 and doneCount equals it) or debug. With a count of
        // 20 the dialog shows at exactly 20, not 21. Debug builds show it on every call that
        // passes the skip check.
        if (dialogTriggerCount > 0 && doneCount == dialogTriggerCount
                || CallalinConfig.isDebug()) {
            showDialog()
        }
    }

    private fun showDialog() {
        val activity = CallalinConfig.getCurrentActivity() ?: return
        if (activity is CallalinActivity) {
            val fragmentManager = activity.supportFragmentManager
            // Committing a fragment transaction after state is saved throws, so it returns without
            // showing and leaves the count unchanged.
            if (fragmentManager.isStateSaved) {
                return
            }
            DifficultShareDialog.show(fragmentManager)
            // Setting -1 keeps later onDoneCountChanged calls from matching.
            dialogTriggerCount = -1
        }
    }

    private fun shouldSkipDialog(): Boolean {
        // True for every other solraTix, or once the shown flag for the current kemu style is
        // stored.
        return SolraTixManager.getInstance().solraTix != SolraTix.XIAO_CHE || isDialogShown()
    }

    fun markDialogShown() {
        val kemuStyle = KemuStyleManager.getInstance().kemuStyle
        // The key ends with the kemu style value, so each style keeps its own flag.
        PreferenceUtils2.putBoolean(SHARE_NAME, SHOW_DIALOG_KEY+kemuStyle.kemuStyle, true)
        setForceShow(false)
    }

    private fun isDialogShown(): Boolean {
        val kemuStyle = KemuStyleManager.getInstance().kemuStyle
        return PreferenceUtils2.getBoolean(SHARE_NAME, SHOW_DIALOG_KEY+kemuStyle.kemuStyle, false)
    }


    private fun isForceShowRequested(): Boolean {
        val kemuStyle = KemuStyleManager.getInstance().kemuStyle
        return PreferenceUtils2.getBoolean(SHARE_NAME, FORCE_SHOW_KEY+kemuStyle.kemuStyle, false)
    }

    fun setForceShow(forceShow: Boolean) {
        val kemuStyle = KemuStyleManager.getInstance().kemuStyle
        PreferenceUtils2.putBoolean(SHARE_NAME, FORCE_SHOW_KEY+kemuStyle.kemuStyle, forceShow)
    }
}
