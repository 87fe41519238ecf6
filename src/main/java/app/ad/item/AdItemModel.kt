/*
 * Mutable ad item holder: the id is fixed at construction, while labels, handler, extra data and
 * listeners are set afterwards.
 */
package app.ad.item

import android.view.View

/**
 * JvmOverloads also generates a no-argument constructor for Java callers, which gives id 0.
 */
open class AdItemModel @JvmOverloads constructor(val adItemId: Long = 0) {
    var adLabel: String? = null
    var title: String? = null
    var itemHandler: ItemHandler? = null
    var extraData: String? = null
    var onClickListener: View.OnClickListener? = null
    var onLongClickListener: View.OnLongClickListener? = null
}
