package cn.callalin.android.sdk.priv.item.dialog

import android.support.annotation.RestrictTo

/**
 * 展示记录只保存在内存中
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class ShowRecordStoreImpl : ShowRecordStore {
    private val records = HashMap<Long, List<ShowRecord>>()

    @Synchronized
    override fun saveShowRecords(modelId: Long, showRecords: List<ShowRecord>) {
        records[modelId] = ArrayList(showRecords)
    }

    @Synchronized
    override fun clearCache() = records.clear()

    @Synchronized
    override fun getShowRecords(modelId: Long): List<ShowRecord>? = records[modelId]
}
