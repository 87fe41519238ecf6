/*
 * A serializable holder for one day's plan-task state: nullable counters and flags defaulting to
 * zero or false, plus a raw JSON map of task entries.
 */
package com.zenranix.elrozo.android.main.punch_card.model

import com.alibaba.fastjson.JSONObject
import java.io.Serializable

class PlanTaskModel : Serializable {
    var taskDtoMap: JSONObject? = null
    var finishCount: Int? = 0 //完成的任务数
    var practiceTime: Long? = 0 //练车时长
    var practiceCount: Int? = 0 //练车次数
    var date: Long? = 0
    var allFinished: Boolean? = false   //今日任务是否全部完成
    var allFinishedThisTime: Boolean? = false    //今日是否有过全部完成任务
    var consecutiveDays: Int? = 0  // 连续全部完成任务天数

    // 打卡是否成功：allFinished || allFinishedThisTime
    val isCardSucceedToday: Boolean
        get() {
            // Compares with true, so a null flag counts as not done.
            return allFinished == true || allFinishedThisTime == true
        }

    /**
     * Reads targetValue from the practice-duration task entry; returns 0 when the map or the entry
     * is absent.
     */
    val target: Long
        get() {
            val taskDto = taskDtoMap?.getJSONObject("jk:xiaoche:practice-duration")
            return taskDto?.getLongValue("targetValue") ?: 0
        }

    /**
     * Same lookup as target, but for currentValue; also 0 when missing.
     */
    val currentValue: Long
        get() {
            val taskDto = taskDtoMap?.getJSONObject("jk:xiaoche:practice-duration")
            return taskDto?.getLongValue("currentValue") ?: 0
        }

}
