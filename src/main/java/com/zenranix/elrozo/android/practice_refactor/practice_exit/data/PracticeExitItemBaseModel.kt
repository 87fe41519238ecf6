/*
 * Defines the common parent of the practice exit list rows and the view type numbers, 0 through 9,
 * that the row subclasses return from getItemType. Callers read these numbers only through the
 * public getters in the companion, so the backing values stay private. Each row kind shown here
 * maps to exactly one number.
 */
package com.zenranix.elrozo.android.practice_refactor.practice_exit.data

import cn.callalin.android.ui.framework.mvp.BaseModel

abstract class PracticeExitItemBaseModel : BaseModel{
    /**
     * Each subclass shown returns one fixed companion value here, and the values 0 to 9 are all
     * distinct, so the type alone tells the row kinds apart.
     */
    abstract fun getItemType(): Int

    // View types of the items in the practice exit list
    companion object {
        private const val PRACTICE_EXIT_TYPE_TITLE = 0
        private var PRACTICE_EXIT_TYPE_PER_ERROR_ITEM = 1
        private var PRACTICE_EXIT_TYPE_ALL_ERROR_ITEM = 2
        private var PRACTICE_EXIT_TYPE_PER_ERROR_ITEM_AD = 3
        private var PRACTICE_EXIT_TYPE_ALL_ERROR_ITEM_AD = 4
        private var PRACTICE_EXIT_TYPE_RELATIVE_PRACTICE = 5
        private var PRACTICE_EXIT_TYPE_RELATIVE_PRACTICE_AD = 6
        private var PRACTICE_EXIT_TYPE_NO_NET = 7
        private var PRACTICE_EXIT_TYPE_DIVIDER = 8
        private var PRACTICE_EXIT_TYPE_BASE_DRIVE = 9


        /**
         * Each getter reads its backing value on every call, so titleType yields 0 and dividerType
         * yields 8.
         */
        val titleType: Int
            get() = PRACTICE_EXIT_TYPE_TITLE

        val perErrorItemType: Int
            get() = PRACTICE_EXIT_TYPE_PER_ERROR_ITEM

        val allErrorItemType: Int
            get() = PRACTICE_EXIT_TYPE_ALL_ERROR_ITEM

        val perErrorItemAdType: Int
            get() = PRACTICE_EXIT_TYPE_PER_ERROR_ITEM_AD

        val allErrorItemAdType: Int
            get() = PRACTICE_EXIT_TYPE_ALL_ERROR_ITEM_AD

        val relativePracticeType: Int
            get() = PRACTICE_EXIT_TYPE_RELATIVE_PRACTICE

        val relativePracticeAdType: Int
            get() = PRACTICE_EXIT_TYPE_RELATIVE_PRACTICE_AD

        val noNetType: Int
            get() = PRACTICE_EXIT_TYPE_NO_NET

        val dividerType: Int
            get() = PRACTICE_EXIT_TYPE_DIVIDER

        val baseDriveType: Int
            get() = PRACTICE_EXIT_TYPE_BASE_DRIVE
    }
}
