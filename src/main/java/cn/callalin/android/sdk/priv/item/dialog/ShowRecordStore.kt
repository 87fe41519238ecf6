/*
 * Saves, reads and clears show records keyed by ad model id; a lookup may return null.
 */
package cn.callalin.android.sdk.priv.item.dialog

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface ShowRecordStore {
    fun saveShowRecords(modelId: Long, showRecords: List<ShowRecord>)
    fun clearCache()
    fun getShowRecords(modelId: Long): List<ShowRecord>?
}
