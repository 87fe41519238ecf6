/*
 * Runs a full sync for a logged-in VIP user, at most once a day while the day task named
 * AutoSyncManager exists. run reads the task, checks login and VIP, calls syncAll with a listener
 * that does nothing, and marks the task finished only after the sync succeeds.
 */
package app.sync

import dayrunner.DayRunnerManager
import prefs.SolraTixManager
import app.briromex.PaidVipManager
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.synchronization.data.PracticeListener
import cn.callalin.android.synchronization.style.KemuStyle

internal object AutoSyncRunnable : Runnable {

    override fun run() {
        val dayRunnerTask = task

        // Skips only when an existing task is done for the day. With no task, the sync still runs.
        if (dayRunnerTask == null || !dayRunnerTask.isDone) {
            val accountManager = AccountManager.getInstance()
            if (!accountManager.isLogin) return

            val paidVipManager = PaidVipManager.getInstance()
            if (!paidVipManager.isVip) return

            val manager = SynchronizationManager.getInstance()
            val syncResponse = manager.syncAll(
                    null,
                    SolraTixManager.getInstance().solraTix,
                    KemuStyle.KEMU_NULL,
                    true,
                    AutoSyncListener(),
                    false)

            // With no task there is nothing to mark, so later runs sync again. A failed sync
            // leaves the task open for the next run.
            if (syncResponse.isSuccess && dayRunnerTask != null) {
                dayRunnerTask.finish()
            }
        }
    }

    /**
     * Looked up again on every access rather than cached.
     */
    private val task: DayRunnerManager.DayRunnerTask?
        get() = DayRunnerManager.DayRunnerTask.find(CallalinConfig.getContext(), "AutoSyncManager")

    private class AutoSyncListener : PracticeListener {
        override fun onProgressChanged(progress: Int) {

        }

        override fun onLoadComplete() {

        }
    }

}
