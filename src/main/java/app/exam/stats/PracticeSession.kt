/*
 * Times one practice run question by question. startTiming marks a start point, and each
 * recordAnswer sends a detail event with the measured duration, then adds that duration, capped at
 * maxInterval, to totalPracticeTime. The mode number is turned into a display name once, at
 * construction.
 */
package app.exam.stats

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.synchronization.style.KemuStyle

class PracticeSession (private val solraTix: SolraTix, private val kemuStyle: KemuStyle,
                       practiceMode: Int, showUndo: Boolean) {
    private val practiceModeName: String
    val maxInterval: Long = 20 * 1000
    var totalPracticeTime = 0L
        private set
    private var startTime: Long = 0

    init {
        // Mode 8 depends on showUndo, modes 10 and 16 share one name, and unlisted modes such as 6
        // become "其他".
        when (practiceMode) {
            1 -> practiceModeName = "章节练习"
            2 -> practiceModeName = "顺序练习"
            3 -> practiceModeName = "随机练习"
            4 -> practiceModeName = "我的收藏"
            5 -> practiceModeName = "我的错题"
            7 -> practiceModeName = "模拟考试"
            8 -> practiceModeName = if (showUndo) "未做题练习" else "其他"
            10, 16 -> practiceModeName = "难题攻克"
            19 -> practiceModeName = "课程页去做题"
            else -> practiceModeName = "其他"
        }
    }

    // 录入做题结果
    fun recordAnswer(singleDuration: Long, isRight: Boolean) {
        // recordAnswer does not reset startTime, so startTiming must be called before each
        // question. Without that, the duration keeps growing from the old start; if startTiming
        // was never called, startTime is 0 and the duration spans the whole epoch.
        val duration = System.currentTimeMillis() - startTime
        // 统计用户做题数据
        OortBridgeUtils.onEvent("jiakaobaodian", "用户做题详情",
                mapOf("common" to mapOf("str1" to solraTix.dbSolraTix, "str2" to kemuStyle.kemuStyle,
                        "str3" to practiceModeName, "str4" to singleDuration,
                        "str5" to if (isRight) "right" else "wrong", "double1" to duration)), 0)
        // 避免录入做题时间过长
        val record = if (duration < maxInterval) duration else maxInterval
        // Example: a measured 35000 ms adds 20000 and 12000 ms adds 12000. The event above still
        // carries the uncapped value.
        totalPracticeTime += record
    }

    // 开始计时
    fun startTiming() {
        startTime = System.currentTimeMillis()
    }

}
