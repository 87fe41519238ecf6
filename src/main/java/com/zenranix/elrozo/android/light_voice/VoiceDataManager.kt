package com.zenranix.elrozo.android.light_voice

import app.voice.api.VoiceApi
import cn.callalin.android.core.utils.CollectionUtils
import com.zenranix.elrozo.android.light_voice.model.CityListVoiceModel
import com.zenranix.elrozo.android.light_voice.simulation.VoiceType

/**
 * The voice packages loaded from the server, and the package the user picked in CoachVoiceStore.
 */
object VoiceDataManager {

    var list: List<CityListVoiceModel>? = null

    fun getVoiceTypeList(): List<CityListVoiceModel>? {
        val loaded = VoiceApi().getVoiceTypeList()
        if (!CollectionUtils.isEmpty(loaded)) {
            list = loaded
        }
        return loaded
    }

    /**
     * Stores the first package as the user's package when none has been picked yet.
     */
    fun saveDefaultPackage() {
        if (CollectionUtils.isEmpty(list)) {
            getVoiceTypeList()
        }
        val first = list?.firstOrNull() ?: return
        if (CoachVoiceStore.shareNameId == -1) {
            CoachVoiceStore.saveShareName(first.packageName)
            CoachVoiceStore.saveShareNameId(first.packageId)
        }
    }

    /**
     * The server type of the picked package's subject for this voice type, or 0 when the packages
     * are not loaded or the package has no such subject.
     */
    fun getTypeForVoiceType(voiceType: VoiceType): Int {
        val packages = list ?: return 0
        val current = packages.firstOrNull { it.packageId == CoachVoiceStore.shareNameId } ?: packages.firstOrNull() ?: return 0
        return current.subjectList?.firstOrNull { it.subject == voiceType.type }?.type ?: 0
    }

    fun clearData() {
        list = null
    }
}
