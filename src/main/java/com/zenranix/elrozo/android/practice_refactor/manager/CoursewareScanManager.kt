/*
 * Keeps a comma-separated list of scanned question ids in preferences and answers membership
 * checks against it. Both public methods read that one stored string through getScanRecords.
 */
package com.zenranix.elrozo.android.practice_refactor.manager

import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.StringUtils

/**
 * 扫描解析记录
 */
object CoursewareScanManager {
    private var SHARE_NAME = "QuestionKejianVideoScanManager.courseware"
    private var SHARE_NAME_KEY = "__course_ware_scan_key__"
    private var MAX_RECORD_COUNT = 300

    fun addScanRecord(questionId: String?) {
        // Blank ids and the literal text "null" are never stored, and isScanRecorded never reports
        // them as recorded.
        if (questionId.isNullOrEmpty() || questionId == "null") {
            return
        }

        val records = getScanRecords()
        // 记录为空或超过上限时只保存当前记录
        val saveContent =
            if (StringUtils.isEmpty(records) || records.split(",").size > MAX_RECORD_COUNT) questionId
            else "$records,$questionId"
        // The cap is checked before appending. With 301 ids stored, the next add replaces them all
        // with just the new id. Duplicates are not checked, so an id can appear twice.
        PreferenceUtils2.putString(SHARE_NAME, SHARE_NAME_KEY, saveContent)
    }

    fun isScanRecorded(questionId: String?) =
        if (questionId.isNullOrEmpty() || questionId == "null") {
            false
        } else {
            var ret = false
            val content = getScanRecords()
            if (!StringUtils.isEmpty(content)) {
                // Splitting gives whole entries, so id 12 does not match a stored 123.
                val array = content.split(",")
                if (array.contains(questionId)) {
                    ret = true
                }
            }
            ret
        }

    private fun getScanRecords(): String =
        PreferenceUtils2.getString(SHARE_NAME, SHARE_NAME_KEY, "")
}
