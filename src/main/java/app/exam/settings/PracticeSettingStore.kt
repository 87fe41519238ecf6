/*
 * Persists one practice setting, whether voice broadcast plays a question to the end, as a boolean
 * in a named preference file through PreferenceUtils2; reading it before any write gives false.
 */
package app.exam.settings

import cn.callalin.android.core.utils.PreferenceUtils2

object PracticeSettingStore {

    private const val SHARE_NAME = "elrozo_practice_setting_share_name"
    private const val playVoiceFinishKey = "__key_play_voice_question_finish__"
    /**
     * 语音播报题目是否播放完整
     * [true] 播放
     * [false] 不播放(默认)
     * */
    @JvmStatic
    fun isPlayVoiceQuestionFinish(): Boolean {
        return PreferenceUtils2.getBoolean(SHARE_NAME, PracticeSettingStore.playVoiceFinishKey, false)
    }
    @JvmStatic
    fun setPlayVoiceQuestionFinish(isAutoPlay: Boolean) {
        PreferenceUtils2.putBoolean(SHARE_NAME, PracticeSettingStore.playVoiceFinishKey, isAutoPlay)
    }

}
