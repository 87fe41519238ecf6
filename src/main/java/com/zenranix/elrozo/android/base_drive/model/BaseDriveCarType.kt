/*
 * Holds one car type name and whether it is the currently selected choice.
 */
package com.zenranix.elrozo.android.base_drive.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * 车型Model
 */
class BaseDriveCarType(val carType: String) : BaseModel {

    var isSelected = false
}
