/*
 * Excludes the question ids listed in the remote config value filter_question, which is read once
 * when the object initializes. The comma-separated entries feed both an SQL "not in" clause and
 * single-id lookups.
 */
package app.question

import cn.callalin.android.core.config.RemoteConfig

import kotlin.jvm.JvmStatic

// 屏蔽的题目id
object QuestionFilter {

    private val filterString = RemoteConfig.getInstance().getString("filter_question", null)
    private val filterIds = filterString?.split(",")

    @JvmStatic
    fun getFilterClause(): String {
        // With no config, the list holds only -1 so that the clause stays valid SQL.
        if (filterIds == null) return " question_id not in (-1)"
        // 只拼接数字id，避免配置内容直接进入SQL
        return " question_id not in (${filterIds.mapNotNull { it.trim().toLongOrNull() }.joinToString(",")})"
    }

    @JvmStatic
    fun containsId(id: Int): Boolean {
        if (filterIds == null) {
            return false
        }
        // This compares the trimmed split strings.
        return filterIds.any { it.trim() == id.toString() }
    }

    @JvmStatic
    fun getFilterIds(): List<String>? {
        // These are the raw split strings, untrimmed and unvalidated.
        return filterIds
    }
}
