/*
 * Caches exam-tip voice models by question id, filled from the VIP video API. The first lookup
 * with no map calls initData and gets null. Lookups before the loader finishes may miss entries.
 * clearData drops the map, so the next lookup reloads.
 */
package app.briromex

import app.vip.api.VipVideoApi
import cn.callalin.android.core.config.CallalinConfig
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.QuestionSkillVoiceModel
import java.util.concurrent.ConcurrentHashMap

/**
 * APP端 考试技巧语音 缓存
 */
object QuestionSkillVoiceCache {

    /**
     * Null means not loaded or cleared; an empty map means loading has started.
     */
    private var cache: ConcurrentHashMap<Int, QuestionSkillVoiceModel>? = null

    fun getByQuestionId(questionId: Int?): QuestionSkillVoiceModel? {
        if (questionId == null) {
            return null
        }
        val m = cache
        if (m == null) {
            // Loading starts in the background; this call gets nothing yet
            initData()
            return null
        }
        return m[questionId]
    }

    @JvmStatic
    fun initData() {
        // The map is set before the loader is queued so the loader has somewhere to write; calling
        // this again discards earlier entries.
        cache = ConcurrentHashMap()
        cache?.clear()
        CallalinConfig.execute(CacheLoader)
    }

    @JvmStatic
    fun clearData() {
        cache?.clear()
        cache = null
    }

    private object CacheLoader : Runnable {
        override fun run() {
            val list = VipVideoApi().voiceList
            // Read once. If clearData ran during the fetch, m is null and the fetched list is
            // discarded.
            val m = cache
            if (list != null && list.isNotEmpty() && m != null) {
                for (item in list) {
                    item.questionId?.let {
                        // When ids repeat, the first item in the list is kept.
                        if (m[it] == null) {
                            m[it] = item
                        }
                    }
                }
            }
        }
    }
}
