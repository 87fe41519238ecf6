/*
 * Launch hook that returns at once when progress is null. Otherwise it reports the done count to
 * the difficulty manager for practice type 16, then shows the paid guide.
 */
package com.zenranix.elrozo.android.practice_refactor.manager

import android.content.Context

import app.zalvavo.PaidZalvaVoDialogManager

fun launch(context: Context?, practicePageType: Int, practiceType: Int, progress: ExamProgress?,
           fromSelectExamType: Boolean, fromName: String? = "", index: Int,
           action: Int, tabPos: Int) {
    if (progress == null) {
        return
    }

    if (16 == practiceType) {
        PracticeDifficultManager.onDoneCountChanged(progress.doneCount)
    }


    PaidZalvaVoDialogManager.showGuide(
            context, practicePageType, fromSelectExamType, practiceType, fromName, tabPos)
}
