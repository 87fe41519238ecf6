/*
 * Collects created views that implement Releasable, each one once, and releases and forgets all of
 * them in a single call.
 */
package cn.callalin.android.sdk.priv.item.adview

import android.view.View
import cn.callalin.android.sdk.advert.ad.common.Releasable

class ReleasableViewHolder {

    private val list = ArrayList<Releasable>()

    /**
     * Null views and views without Releasable are skipped. The contains check keeps duplicates
     * out.
     */
    fun add(view: View?) {
        if (view != null && view is Releasable
                && !list.contains(view)) {
            list.add(view)
        }
    }

    fun release() {
        for (releasable in list) {
            releasable.release()
        }
        // Clearing after release means a second call releases nothing again.
        list.clear()
    }
}
