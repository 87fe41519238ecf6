/*
 * Sends sync progress and completion to each registered non-null PracticeListener. It loops over a
 * copy of the set, so listeners can be added or removed during a callback.
 */
package app.sync

import app.listener2.ListenerSet
import cn.callalin.android.synchronization.data.PracticeListener

object SyncListenerManager : ListenerSet<PracticeListener>() {

    fun updateProgress(progress: Int) {
        synchronized(this) {
            for (practiceListener in ArrayList(listeners)) {
                practiceListener?.onProgressChanged(progress)
            }
        }
    }

    fun onError() {
        for (practiceListener in ArrayList(listeners)) {
            practiceListener?.onLoadComplete()
        }
    }

}
