package app.exam.settings

import cn.callalin.android.core.utils.PreferenceUtils2

/**
 * 模拟考试设置信息
 * */
object ExamSettingStore {
    /**
     * Stored values are found again by this file name and key. Renaming either one makes existing
     * settings read as the default.
     */
    private var examSettingShareName = "elrozo_exam_setting_share_name.db"
    private var closeExamKey = "closeExamKey"

    /**
     * 设置模考关闭开关
     * @param isCloseExam true 关闭 false 开启(默认)
     * */
    @JvmStatic
    fun setCloseExam(isCloseExam: Boolean) {
        PreferenceUtils2.putBoolean(examSettingShareName, closeExamKey, isCloseExam)
    }

    /**
     * 模考关闭开关
     * @return true 关闭 false 开启(默认)
     * */
    @JvmStatic
    fun isCloseExam(): Boolean {
        // Defaults to false, so the exam stays enabled until true has been stored.
        return PreferenceUtils2.getBoolean(examSettingShareName, closeExamKey, false)
    }
}
