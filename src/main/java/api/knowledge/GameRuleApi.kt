/*
 * Fetches the game rules for one course through the cached HTTP client and turns the entries for
 * one level into KnowledgeModel objects. loadRules builds a cache config whose key depends only on
 * the course and merges it with the default config. It then requests the rule endpoint and picks
 * the level's sub-object out of the response locally. Any failure, from an unsuccessful response
 * to a malformed entry, ends in null rather than a partial list.
 */
package api.knowledge

import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.api.cache.CacheConfig
import cn.callalin.android.core.api.cache.CacheKeyGenerator
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.synchronization.style.KemuStyle
import knowledge.model.KnowledgeModel

class GameRuleApi : CacheApi() {

    override fun getApiHost(): String {
        return "https://quiz-api.example"
    }

    override fun getSignKey(): String {
        return "*#06#YOUR_QUIZ_SIGN_KEY"
    }

    fun loadRules(kemu: KemuStyle, level: Int): List<KnowledgeModel>? {
        var result: MutableList<KnowledgeModel>?

        val cacheConfig = CacheConfig.defaultConfig()

        val newConfig = CacheConfig.Builder()
        // The generator ignores its input and keys the cache by course alone, so every level of a
        // course shares one cached response; level is applied only after the fetch.
        newConfig.setCacheKeyGenerator(CacheKeyGenerator { s -> "knowledge-practice-rule-api" + kemu.kemuStyle })
        try {
            val apiResponse = httpGet(
                CacheApi.mergeConfig(newConfig.build(), cacheConfig),
                "/api/open/knowledge-point-game/get-rule.htm" + "?course=" + kemu.kemuStyle
            )
            result = if (apiResponse.isSuccess) {
                val requests = mutableListOf<KnowledgeModel>()
                val data = apiResponse.data
                // Data maps level strings to objects of "size" -> "position,knowledgePointId";
                // e.g. key "20", value "3,105" gives KnowledgeModel(105, 3, 20).
                val sub = data.getJSONObject(level.toString())
                for (entry in sub.entries) {
                    val range = entry.key
                    val req = entry.value.toString().split(",")
                    val size = range.toInt()
                    val position = req[0].toInt()
                    val knowledgePointId = req[1].toInt()
                    val knowledgePageRequest =
                        KnowledgeModel(knowledgePointId, position, size)
                    requests.add(knowledgePageRequest)
                }
                requests
            } else {
                null
            }
        } catch (e: Exception) {
            LogUtils.debugThrowable("lihua", e)
            result = null
        }

        return result
    }

}
