/*
 * Wraps a caller's view provider as one container item. It creates the view on demand and
 * registers it with the shared ReleasableViewHolder. Equality uses position and provider only,
 * which AdViewController relies on when it decides which custom views a new container lacks.
 */
package cn.callalin.android.sdk.priv.item.adview

import android.support.annotation.RestrictTo
import android.view.View
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.ad.common.Releasable

@RestrictTo(value = [RestrictTo.Scope.LIBRARY])
class CustomViewItem : Releasable {

    var customView: View? = null
    var itemListener: AdView.AdItemInfo? = null
    private val provider: AdView.ViewProvider
    private val holder: ReleasableViewHolder
    var position: Int = 0
    var showDurationMs: Int = 0

    constructor(provider: AdView.ViewProvider, holder: ReleasableViewHolder, position: Int) {
        this.provider = provider
        this.holder = holder
        this.position = position
        this.itemListener = null
    }

    constructor(provider: AdView.ViewProvider, holder: ReleasableViewHolder, position: Int, itemListener: AdView.AdItemInfo?) {
        this.provider = provider
        this.holder = holder
        this.position = position
        this.itemListener = itemListener
    }

    /**
     * customView, itemListener and showDurationMs play no part, so items that differ only in those
     * count as equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as CustomViewItem?

        return if (position != that!!.position) false else provider == that.provider
    }

    /**
     * Combines the same two fields as equals, so equal items hash alike.
     */
    override fun hashCode(): Int {
        return 31 * position + provider.hashCode()
    }

    /**
     * Each call creates a new view and replaces customView. The holder ignores views it already
     * holds and views that do not implement Releasable.
     */
    fun createView(): View {
        customView = provider.createView()
        holder.add(customView)
        return customView!!
    }

    /**
     * Releases only the parts that implement Releasable. The references themselves are kept.
     */
    override fun release() {
        if (customView is Releasable) {
            (customView as Releasable).release()
        }
        if (itemListener is Releasable) {
            (itemListener as Releasable).release()
        }
    }
}
