/*
 * Inserts the items of an Ad into a caller's list, each at the slot named by its displayOrder,
 * counting only entries at or after minPosition whose type is not blocked. It remembers the list,
 * the Ad and the entries it added. A later call with the same list and the same logic model id
 * does nothing, while any other call first removes the earlier insertions. Subclasses turn each
 * single ad into a list entry through createAdItem or buildAdItem.
 */
package cn.callalin.android.sdk.priv.item.flow

import android.support.annotation.RestrictTo
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad

@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class FlowAdInserter<T> {


    private var dataList: MutableList<T>? = null
    private var currentAd: Ad? = null
    private val insertedItems = ArrayList<T>()
    private val blockedTypes = ArrayList<Any>()

    var minPosition: Int = 0

    @Synchronized
    private fun clearInsertedAds() {
        if (CollectionUtils.isNotEmpty(insertedItems)) {
            dataList?.removeAll(insertedItems)
        }
        insertedItems.clear()
        currentAd = null
    }

    fun clear() {
        clearInsertedAds()
    }

    @Synchronized
    fun insertAds(minPosition: Int, dataList: MutableList<T>?, currentAd: Ad?, options: AdOptions?): Boolean {
        // Kotlin's != calls equals, so a different list with equal contents also counts as the
        // same list.
        val firstTime = this.dataList != dataList
        // The list and minPosition are stored before the argument checks, so they change even when
        // the call returns false.
        this.dataList = dataList
        this.minPosition = minPosition
        if (currentAd == null || dataList == null || options == null) {
            return false
        }
        if (CollectionUtils.isEmpty(currentAd.list)) {
            return false
        }
        if (!firstTime && this.currentAd != null) {
            val adLogicModel = this.currentAd?.adLogicModel
            if (adLogicModel != null && adLogicModel.modelId == currentAd.adLogicModel.modelId) {
                // 说明数据项没有变化，不需要重新处理
                return false
            }
        }
        clearInsertedAds()
        this.currentAd = currentAd
        currentAd.list.sortWith(DisplayOrderComparator)
        // For each ad the walk restarts at index 0 and counts eligible slots. With minPosition 2,
        // no blocked types and displayOrder 1, index 2 is count 0 and index 3 is count 1, so the
        // ad goes in at index 3 and the old entry there moves to 4. Ads inserted earlier in this
        // loop count as slots unless their type is blocked. An ad whose displayOrder exceeds the
        // number of eligible slots is not inserted.
        for (item in currentAd.list) {
            var itemPositionIndex = -1
            var adIndex = -1
            for (i in 0..dataList.size - 1) {
                itemPositionIndex++
                if (itemPositionIndex < minPosition) {
                    continue
                }
                if (isBlocked(getItemAt(dataList, itemPositionIndex))) {
                    continue
                }
                adIndex++
                var displayOrder = item.displayOrder
                if (displayOrder < 0) {
                    displayOrder = 0
                }
                if (adIndex == displayOrder) {
                    val singleAdForFlowAd = item.getSingleAdForFlowAd(currentAd)
                    var adItem = createAdItem(singleAdForFlowAd, options, itemPositionIndex)
                    // buildAdItem is tried again when createAdItem yields nothing; if both return
                    // null, this ad is skipped.
                    if (adItem == null) {
                        adItem = buildAdItem(singleAdForFlowAd, options)
                    }
                    if (adItem != null) {
                        dataList.add(itemPositionIndex, adItem)
                        insertedItems.add(adItem)
                    }
                    break
                }
            }
        }
        return true
    }

    /**
     * An item is blocked if the list equals it, or if its exact class matches a stored Class or
     * the class of a stored instance; subclasses do not match. So adding one instance blocks every
     * object of its class. Null is never blocked.
     */
    private fun isBlocked(item: Any?): Boolean {
        if (item == null) {
            return false
        }
        if (blockedTypes.contains(item)) {
            return true
        }
        for (e in blockedTypes) {
            val clazz = if (e is Class<*>) e else e.javaClass
            if (item.javaClass == clazz) {
                return true
            }
        }
        return false
    }


    fun addBlockedType(item: Any?) {
        if (item != null) {
            blockedTypes.add(item)
        }
    }


    fun removeBlockedType(item: Any?) {
        if (item != null) {
            blockedTypes.remove(item)
        }
    }

    private fun getItemAt(list: List<T>?, index: Int): T? {
        return list?.takeIf { index < it.size }?.get(index)
    }

    open fun createAdItem(ad: Ad, adOptions: AdOptions, itemIndex: Int): T? {
        return buildAdItem(ad, adOptions)
    }

    @Deprecated("")
    abstract fun buildAdItem(ad: Ad, adOptions: AdOptions): T?
}
