/*
 * Builds intents that open ChapterPracticeActivity, optionally adding a boolean extra that
 * switches the activity into chapter-only mode.
 */
package com.zenranix.elrozo.android.practice.chapter

import android.content.Context
import android.content.Intent

import cn.callalin.android.core.utils.ActivityUtils

object ChapterPracticeLauncher {

    /**
     * The activity reads this key as a literal string, so both must change together.
     */
    private const val EXTRA_ONLY_CHAPTER_PRACTICE = "__extra_only_chapter_practice__"

    /**
     * 章节练习
     */
    @JvmStatic
    fun launch(context: Context) {
        val intent = Intent(context, ChapterPracticeActivity::class.java)
        // Starting an activity from a non-activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!ActivityUtils.isActivityContext(context)) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun launchOnlyChapterPractice(context: Context) {
        val intent = Intent(context, ChapterPracticeActivity::class.java)
        if (!ActivityUtils.isActivityContext(context)) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.putExtra(EXTRA_ONLY_CHAPTER_PRACTICE, true)
        context.startActivity(intent)
    }
}
