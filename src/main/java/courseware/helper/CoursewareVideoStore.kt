/*
 * Persists per-video playback state in Android SharedPreferences and turns the integer part of a
 * number string into Chinese numerals. Each video gets its own preferences file named by appending
 * the id to SHARE_NAME. That file holds a "complete" flag and a "lastVideoProgress" long. The two
 * setters write those keys, and getVideoInfo reads both back into a CoursewareVideoInfo.
 * convertToChinese keeps only the digits before any point and hands them to convertChunk, which
 * writes a digit-plus-place-unit pair for each digit.
 */
package courseware.helper

import android.content.Context
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import com.zenranix.elrozo.android.main.courseware.model.CoursewareVideoInfo

object CoursewareVideoStore {
    private var SHARE_NAME: String = "CoursewareVideo"
    private var SHARE_KEY: String = "VideoProgress"

    val shareKey: String
        get() = SHARE_KEY

    val shareName: String
        get() = SHARE_NAME

    /**
     * A null id returns early, so nothing is written. apply() updates the in-memory values at once
     * and writes to disk in the background.
     */
    fun setComplete(videoId: Int?, complete: Boolean) {
        if (videoId == null) return
        val coursewareVideo = CallalinConfig.getContext()
                .getSharedPreferences(SHARE_NAME + videoId, Context.MODE_PRIVATE)
        coursewareVideo.edit().putBoolean("complete", complete).apply()
    }

    fun setLastVideoProgress(videoId: Int?, lastVideoProgress: Long) {
        if (videoId == null) return
        val coursewareVideo = CallalinConfig.getContext()
                .getSharedPreferences(SHARE_NAME + videoId, Context.MODE_PRIVATE)
        coursewareVideo.edit().putLong("lastVideoProgress", lastVideoProgress).apply()
    }

    /**
     * Reads the same per-id file that the setters write. A video that was never stored returns
     * progress 0 and complete false.
     */
    fun getVideoInfo(videoId: Int): CoursewareVideoInfo {
        val coursewareVideo = CallalinConfig.getContext()
                .getSharedPreferences(SHARE_NAME + videoId, Context.MODE_PRIVATE)
        return CoursewareVideoInfo(coursewareVideo.getLong("lastVideoProgress", 0),
                coursewareVideo.getBoolean("complete", false))
    }

    private val CHINESE_DIGITS = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")
    private val CHINESE_UNITS = arrayOf("", "十", "百", "千")


    /**
     * 将数字转为汉字
     *
     * @return 汉字
     */
    fun convertToChinese(numStr: String): String {
        var numStrTemp = numStr
        if (StringUtils.isEmpty(numStrTemp)) {
            numStrTemp = "0"
        }
        if (numStr.startsWith(".")) {
            numStrTemp = "0$numStr"
        }
        var result = ""

        // 判断是否有无小数点
        val pointIndex: Int
        // Only the digits before the first point are kept, so "3.14" becomes "3", and ".5" first
        // becomes "0.5" and then "0".
        if (numStrTemp.contains(".")) {
            pointIndex = numStrTemp.indexOf(".")
            result = numStrTemp.substring(0, pointIndex)
        } else {
            result = numStrTemp
        }

        return convertChunk(result, 0)
    }

    /**
     * 没有小数点的数字转汉语，超过四位时返回空串
     */
    private fun convertChunk(numStr: String, chunkId: Int): String {
        if (numStr.isEmpty()) return ""
        if (numStr.length > 4) {
            convertChunk(numStr.substring(0, numStr.length - 4), chunkId + 1)
            return ""
        }
        var result = ""
        // idxOffset aligns a short string to the four-slot unit table so the last digit always
        // gets the empty unit. For "12" the offset is 2, so the 1 takes unit index 1 and the 2
        // takes index 0.
        val idxOffset = 4 - numStr.length
        for (i in 0 until numStr.length) {
            val num = (numStr[i] - '0').toInt()
            result += CHINESE_DIGITS[num] + CHINESE_UNITS[3 - i - idxOffset]
        }
        return result
    }

}
