/*
 * Persists a coach profile plus a chosen share name and id under one preferences name, and reads
 * them back with fallback defaults. saveCoach and loadCoach use SharedPreferences directly through
 * the context from CallalinConfig. The share name and id go through PreferenceUtils2 with the same
 * prefs name string. Nothing is cached here, so every read reflects the stored values.
 */
package com.zenranix.elrozo.android.light_voice

import android.content.Context
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.PreferenceUtils2
import com.zenranix.elrozo.android.light_voice.model.CoachModel

object CoachVoiceStore {

    private val shareNamePrefsName = "event_share_name_voice_"
    private val shareNameKey = "event_share_name_voice_key_name"
    private val shareNameIdKey = "event_share_name_voice_key_nameId"

    fun saveCoach(model: CoachModel) {
        // All seven fields go into one editor and are stored together by apply. apply updates the
        // in-memory preferences at once and writes to disk in the background.
        val editor = CallalinConfig.getContext().getSharedPreferences(shareNamePrefsName, Context.MODE_PRIVATE).edit()
        editor.putInt("coachId", model.coachId)
        editor.putString("name", model.name)
        editor.putInt("studentCount", model.studentCount)
        editor.putInt("teachAge", model.teachAge)
        editor.putString("avatar", model.avatar)
        editor.putString("evtetec", model.evtetec)
        editor.putInt("registerStatus", model.registerStatus)
        editor.apply()
    }

    fun loadCoach(): CoachModel {
        val prefs = CallalinConfig.getContext().getSharedPreferences(shareNamePrefsName, Context.MODE_PRIVATE)
        val model = CoachModel()
        // With nothing saved, coachId reads as -1, which marks that no coach has been stored yet.
        model.coachId = prefs.getInt("coachId", -1)
        model.name = prefs.getString("name", "")
        model.studentCount = prefs.getInt("studentCount", 0)
        model.teachAge = prefs.getInt("teachAge", 0)
        model.avatar = prefs.getString("avatar", "")
        model.evtetec = prefs.getString("evtetec", "")
        model.registerStatus = prefs.getInt("registerStatus", 0)
        return model
    }

    fun saveShareName(name: String?) {
        PreferenceUtils2.putString(shareNamePrefsName, shareNameKey, name)
    }

    val shareName: String?
        get() = PreferenceUtils2.getString(shareNamePrefsName, shareNameKey, "")

    fun saveShareNameId(id: Int?) {
        // A null id is stored as -1, the same value the getter returns when nothing was saved, so
        // the two cases read back alike.
        PreferenceUtils2.putInt(shareNamePrefsName, shareNameIdKey, id ?: -1)
    }

    val shareNameId: Int
        get() = PreferenceUtils2.getInt(shareNamePrefsName, shareNameIdKey, -1)

    val coachChoiceClickAction = "__action_coach_choice_click__"

    /**
     * Returns the object itself, giving callers an instance-style accessor.
     */
    val instance: CoachVoiceStore
        get() = this

}
