/*
 * Bundles a mode, error and done counts, a value, a Long duration and a Question list into one
 * BaseModel whose fields all stay reassignable.
 */
package com.zenranix.elrozo.android.practice_refactor.practice_exit.data

import cn.callalin.android.ui.framework.mvp.BaseModel

import com.zenranix.elrozo.android.practice.data.Question

class PracticeExitData(var practiceMode: Int,
                       var errorCount: Int,
                       var allDoneLists: List<Question>,
                       var doneCount: Int,
                       var value: Int,
                       var duration: Long) : BaseModel
