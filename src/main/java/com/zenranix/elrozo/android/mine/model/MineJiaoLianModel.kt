/*
 * A row model with no data that only reports the school-coach code, 4.
 */
package com.zenranix.elrozo.android.mine.model

class MineJiaoLianModel : MineBaseModel {
    override val mineType: Int
        get() = MineBaseModel.schoolCoachType()
}
