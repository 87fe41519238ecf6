package app.sync

import cn.callalin.android.core.config.CallalinConfig

object AutoSyncStarter {

    @JvmStatic
    fun startAutoSync() {
        // Hands the single shared AutoSyncRunnable instance to CallalinConfig.execute.
        CallalinConfig.execute(AutoSyncRunnable)
    }

}
