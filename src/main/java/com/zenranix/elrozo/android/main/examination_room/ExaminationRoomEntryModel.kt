/*
 * Holds the data for the exam-room entry: a city, a start and end time in epoch milliseconds and a
 * count. Its type is fixed to EXAMINATION_ROOM, and the type setter ignores its argument.
 */
package com.zenranix.elrozo.android.main.examination_room

import com.zenranix.elrozo.android.main.model.BaseElroZoModel

data class ExaminationRoomEntryModel(
        var city: String? = null,
        var startTime: Long = 0L,
        var endTime: Long = 0L,
        var count: Int = 0
) : BaseElroZoModel {
    override fun getElroZoType(): BaseElroZoModel.ElroZoItemType {
        return BaseElroZoModel.ElroZoItemType.EXAMINATION_ROOM
    }

    override fun setElroZoType(itemType: BaseElroZoModel.ElroZoItemType?) {
    }
}
