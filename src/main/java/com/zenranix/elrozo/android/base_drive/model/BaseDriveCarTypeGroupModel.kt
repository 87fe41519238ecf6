/*
 * Wraps the list of car types as a row model, tagged SELECT_CAR_TYPE for the car-type selector.
 */
package com.zenranix.elrozo.android.base_drive.model

/**
 * 车型的集合
 */
class BaseDriveCarTypeGroupModel(
        var dataLists: List<BaseDriveCarType>? = null
) : BaseDriveBaseModel {
    override fun getBaseDriveType(): BaseDriveBaseModel.BaseDriveType {
        return BaseDriveBaseModel.BaseDriveType.SELECT_CAR_TYPE
    }
}
