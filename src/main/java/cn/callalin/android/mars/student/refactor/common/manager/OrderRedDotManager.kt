/*
 * Tracks the order red dot, whose visibility comes from the "orderRedDot" flag read through
 * ElrozoUtils. The views that display the dot are kept in a list that is created on the first
 * addObserver call. hideAllObservers hides every registered view. release empties the list and
 * drops it, so a later addObserver starts a new one.
 */
package cn.callalin.android.mars.student.refactor.common.manager

import android.view.View
import com.zenranix.elrozo.android.utils.ElrozoUtils

object OrderRedDotManager {
    const val KEY_ORDER_RED_DOT = "orderRedDot"

    // Views that show the order red dot
    var observers: ArrayList<View>? = null

    val redDotVisibility: Int
        get() = if (ElrozoUtils.readFlagOnce("orderRedDot", false)) View.VISIBLE else View.GONE

    fun clearRedDot() = ElrozoUtils.clearFlag("orderRedDot")

    fun addObserver(observer: View) {
        if (observers == null) {
            observers = ArrayList()
        }
        observers?.add(observer)
    }

    fun hideAllObservers() {
        observers?.forEach { it.visibility = View.GONE }
    }

    /**
     * addObserver does not skip views that are already registered, so a view added twice stays in
     * the list once after one removal.
     */
    fun removeObserver(observer: View) {
        if (observers?.contains(observer) == true) {
            observers?.remove(observer)
        }
    }

    fun release() {
        observers?.clear()
        observers = null
    }
}
