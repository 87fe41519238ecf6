/*
 * Stores one visit timestamp in a named preferences file. Reading before any write returns 0.
 */
package app.exam.remote

import cn.callalin.android.core.utils.PreferenceUtils2

object ZoneVisitStore {
    fun getVisitTime(): Long = PreferenceUtils2.getPreferences("__saturn_zone_dynamic__").getLong("visitTime", 0)

    fun setVisitTime(time: Long) {
        PreferenceUtils2.getPreferences("__saturn_zone_dynamic__").edit().putLong("visitTime", time).apply()
    }
}
