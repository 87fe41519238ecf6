/*
 * Holds an ad's delivery constraints as a list of day strings and a list of hours, and can be
 * serialized and cloned.
 */
package cn.callalin.android.sdk.advert.bean

import java.io.Serializable

/**
 * 广告约束条件
 */
data class AdItemCondition(
        /**
         * 投放星期
         */
        var daylist: MutableList<String> = ArrayList(),
        /**
         * 投放时段
         */
        var hourlist: MutableList<Int> = ArrayList()
) : Serializable, Cloneable {

    public override fun clone(): AdItemCondition {
        // New ArrayLists mean that edits to the clone's lists do not reach this instance's lists.
        return AdItemCondition(ArrayList(daylist), ArrayList(hourlist))
    }
}
