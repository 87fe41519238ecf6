/*
 * Holds a calendar date as year, month and day strings, plus a costDay count.
 */
package com.zenranix.elrozo.android.record_rank.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class StudyCarTimeModel(
        var year: String,

        var month: String,

        var day: String,

        var costDay: Long
) : BaseModel
