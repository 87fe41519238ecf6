/*
 * Decides after an exam whether to offer a sharing dialog and what it should say. showResult stops
 * at once if the user has already shared. Otherwise it works out which pass mark applies and hands
 * a ScoreTask to CallalinConfig.execute. The task compares the score with the best stored exam for
 * the current KemuStyle: a new best at or above the mark gets a beaten-users message from
 * buildMessage, otherwise calcStreak may yield a streak title. Every outcome is posted through
 * UiThreadUtils.post, where showDialog opens ExamResultDialog and the ResultCallback learns
 * whether a dialog was chosen.
 */
package exam.result.dialog

import android.support.v4.app.FragmentActivity
import app.location.CityLocationManager
import app.question.PracticeDatabase
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.synchronization.style.KemuStyle
import prefs.SolraTixManager
import prefs.KemuStyleManager
import java.util.Random

object ExamResultDialogManager {

    /**
     * Preference file name and key of the single boolean that markShared sets and isShared reads.
     */
    private val shareNameKey = "ExamResultDialogManager.sharename"
    private val firstKey = "ExamResultDialogManager.first"

    /**
     * Builds two lines: 打败了 + city name + percent.decimal + %用户, then an exclamation chosen by the
     * range percent falls in. percent is score minus one in both modes; only the range bounds
     * differ. Example: special with score 86 gives 85, which falls in 85..89 with 双击666!.
     * Non-special with score 95 gives 94, which falls in 92..95.
     */
    private fun buildMessage(special: Boolean, decimal: Int, score: Int): String {
        var sb: StringBuilder
        val cityName = CityLocationManager.getInstance().cityName
        if (special) {
            val percent = score + 79 - 80
            sb = StringBuilder()
            // ScoreTask reaches this branch only with a score of at least 80, so percent is at
            // least 79. The else branch covers 96 and up, for example score 100 gives 99 with
            // 还有谁!.
            when (percent) {
                in 79..84 -> {
                    sb.append("打败了").append(cityName).append(percent).append(".").append(decimal).append("%用户")
                    sb.append("\n")
                    sb.append("厉害了!")
                }
                in 85..89 -> {
                    sb.append("打败了").append(cityName).append(percent).append(".").append(decimal).append("%用户")
                    sb.append("\n")
                    sb.append("双击666!")
                }
                in 90..95 -> {
                    sb.append("打败了").append(cityName).append(percent).append(".").append(decimal).append("%用户")
                    sb.append("\n")
                    sb.append("开挂了!")
                }
                else -> {
                    sb.append("打败了").append(cityName).append(percent).append(".").append(decimal).append("%用户")
                    sb.append("\n")
                    sb.append("还有谁!")
                }
            }
        } else {
            val percent = score + 89 - 90
            sb = StringBuilder()
            // ScoreTask reaches this branch only with a score of at least 90, so percent is at
            // least 89. The else branch covers 98 and up.
            when (percent) {
                in 89..91 -> {
                    sb.append("打败了").append(cityName).append(percent).append(".").append(decimal).append("%用户")
                    sb.append("\n")
                    sb.append("厉害了!")
                }
                in 92..95 -> {
                    sb.append("打败了").append(cityName).append(percent).append(".").append(decimal).append("%用户")
                    sb.append("\n")
                    sb.append("双击666!")
                }
                in 96..97 -> {
                    sb.append("打败了").append(cityName).append(percent).append(".").append(decimal).append("%用户")
                    sb.append("\n")
                    sb.append("开挂了!")
                }
                else -> {
                    sb.append("打败了").append(cityName).append(percent).append(".").append(decimal).append("%用户")
                    sb.append("\n")
                    sb.append("还有谁!")
                }
            }
        }
        return sb.toString()
    }

    /**
     * If the shared flag is stored, answers false through callback at once, on the calling thread;
     * otherwise ScoreTask answers later. special is true for any license that is not normal except
     * WEI_XIAN, and it lowers the best-score threshold from 90 to 80.
     */
    fun showResult(score: Int, time: String, listener: ExamResultShareListener? = null, callback: ResultCallback? = null) {
        if (isShared()) {
            callback?.onResult(false)
            return
        }

        val solraTix = SolraTixManager.getInstance().solraTix
        val special = !solraTix.isNormalLicense() && solraTix != SolraTix.WEI_XIAN

        val style = KemuStyleManager.getInstance().safeKemuStyle
        CallalinConfig.execute(ScoreTask(style, callback, special, score, time, listener))
    }

    /**
     * Opens the dialog only when the current activity is a FragmentActivity that is not finishing.
     * Otherwise nothing appears, although ScoreTask still reports true to its callback.
     */
    fun showDialog(title: String, content: String, listener: ExamResultShareListener? = null) {
        val currentActivity = CallalinConfig.getCurrentActivity()
        if (currentActivity is FragmentActivity && !currentActivity.isFinishing) {
            ExamResultDialog.show(currentActivity, currentActivity.supportFragmentManager, title, content, listener)
        }
    }

    /**
     * Counts how many records after the first continue a run in which each result is at least 60
     * and strictly lower than the one before, stopping at the first break. Example: 95, 88, 72, 50
     * passes at indices 1 and 2 and fails at 3 because 50 is below 60, giving 2. The list 95, 88,
     * 72 gives len - 1 = 2. Fewer than two records give 0.
     */
    private fun calcStreak(): Int {
        val data = PracticeDatabase.loadExamRecords()
        if (CollectionUtils.isEmpty(data) || data.size < 2) {
            return 0
        }
        var lastResult = data[0].result
        val len = data.size
        for (i in 1..len - 1) {
            val currResult = data[i].result
            if (60 <= currResult && lastResult > currResult) {
                lastResult = data[i].result
                if (i == len - 1) {
                    return len - 1
                }
            } else {
                return i - 1
            }
        }
        return 0
    }

    /**
     * Stores true for the flag, and no method here clears it. Once the share button in
     * ExamResultDialog is pressed, showResult never offers a dialog again.
     */
    fun markShared() {
        PreferenceUtils2.putBoolean(shareNameKey, firstKey, true)
    }

    private fun isShared(): Boolean {
        return PreferenceUtils2.getBoolean(shareNameKey, firstKey, false)
    }

    /**
     * Runnable carrying one exam's inputs. Each path through run posts exactly one callback
     * result.
     */
    private class ScoreTask(private val style: KemuStyle,
                            private val callback: ResultCallback?,
                            private val special: Boolean,
                            private val score: Int,
                            private val time: String,
                            private val listener: ExamResultShareListener?) : Runnable {

        override fun run() {
            val record = PracticeDatabase.loadBestExam(style)
            // No best exam stored for this style means neither kind of dialog is offered.
            if (record == null) {
                cn.callalin.android.core.utils.UiThreadUtils.post(object : Runnable {
                    override fun run() {
                        callback?.onResult(false)
                    }
                })
                return
            }
            // A best-score dialog needs the score to reach 80 in special mode or 90 otherwise, and
            // to equal both the result and the used time of the best record. Example: a special
            // score of 85 qualifies, but a non-special 85 falls through to the streak check.
            if ((special && score >= 80 || !special && score >= 90) && score == record.result && time == record.usedTime) {
                val decimals = listOf(0, 1, 2, 3, 4)
                val decimals2 = listOf(5, 6, 7, 8, 9)
                // The part of time before the first colon chooses the decimal digit. Under 5 gives
                // a random digit from 5 to 9, 5 to 9 gives a random digit from 0 to 4, and 10 or
                // more leaves 0.
                val usedtime = time.split(":")[0].toInt()
                var decimal = 0
                if (usedtime < 5) {
                    decimal = decimals2[Random().nextInt(5)]
                } else if (usedtime < 10) {
                    decimal = decimals[Random().nextInt(5)]
                }
                val message = buildMessage(special, decimal, score)
                cn.callalin.android.core.utils.UiThreadUtils.post(object : Runnable {
                    override fun run() {
                        showDialog("获得历史最高分", message, listener)
                        callback?.onResult(true)
                    }
                })
            } else {
                // The streak check runs whenever the best-score check fails, including for high
                // scores that are not the stored best.
                val streak = calcStreak()
                if (streak < 2) {
                    cn.callalin.android.core.utils.UiThreadUtils.post(object : Runnable {
                        override fun run() {
                            callback?.onResult(false)
                        }
                    })
                    return
                }
                val title: String
                val content: String
                // The streak counts steps, so 2 spans three records in the run. A streak of 7 or
                // more always gets the last title.
                when (streak) {
                    2 -> {
                        title = "完成三连升"
                        content = "稳步提升，练就驾考神功"
                    }
                    3 -> {
                        title = "完成四连升"
                        content = "进步飞快，拿本指日可待"
                    }
                    4 -> {
                        title = "完成五连升"
                        content = "逐步进阶，驾考旷世豪杰"
                    }
                    5 -> {
                        title = "完成超强六进阶"
                        content = "绝世之雄"
                    }
                    6 -> {
                        title = "完成超强七进阶"
                        content = "耀世之作"
                    }
                    else -> {
                        title = "实现通杀"
                        content = "长此以往，势不可挡"
                    }
                }
                cn.callalin.android.core.utils.UiThreadUtils.post(object : Runnable {
                    override fun run() {
                        showDialog(title, content, listener)
                        callback?.onResult(true)
                    }
                })
            }
        }
    }

    interface ResultCallback {
        fun onResult(showDialog: Boolean)
    }
}
