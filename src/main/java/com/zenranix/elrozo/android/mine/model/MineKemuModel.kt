/*
 * A row model holding counts, a correct rate, an average and button text; it reports type 1.
 */
package com.zenranix.elrozo.android.mine.model

data class MineKemuModel(var doneCount: Int,
                         var correctRate: Int,
                         var doExamCount: Int,
                         var average: Int,
                         var buttonText: String) : MineBaseModel {
    override val mineType: Int
        get() = MineBaseModel.kemuDataType()
}
