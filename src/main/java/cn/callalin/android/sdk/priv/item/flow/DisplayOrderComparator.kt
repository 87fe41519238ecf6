/*
 * Orders ad items by ascending displayOrder, so a lower value sorts first; FlowAdInserter sorts
 * its ad list with this singleton before inserting.
 */
package cn.callalin.android.sdk.priv.item.flow

import cn.callalin.android.sdk.advert.bean.AdItem

object DisplayOrderComparator : Comparator<AdItem> {
    override fun compare(o1: AdItem, o2: AdItem): Int {
        return compareDisplayOrder(o1, o2)
    }

    fun compareDisplayOrder(o1: AdItem, o2: AdItem): Int {
        val displayOrder1 = o1.displayOrder
        val displayOrder2 = o2.displayOrder
        return displayOrder1.compareTo(displayOrder2)
    }

}
