/*
 * Looks up a knowledge point's display style by fetching the whole style list from the knowledge
 * endpoint and scanning it for a matching id; request failures are logged and reported as null.
 */
package api.knowledge

import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.utils.LogUtils
import com.zenranix.elrozo.android.practice.knowledge.model.KnowledgeStyleModel

class KnowledgeStyleApi : CacheApi() {
    private val apiHost: String = "https://knowledge-api.example"

    override fun getApiHost(): String {
        return apiHost
    }

    override fun getSignKey(): String {
        return "*#06#YOUR_KNOWLEDGE_SIGN_KEY"
    }

    private fun fetchKnowledgeStyles(): List<KnowledgeStyleModel>? {
        try {
            val apiResponse = this.httpGet("/api/open/knowledge/list.htm")
            if (apiResponse != null && apiResponse.isSuccess) {
                return apiResponse.getDataArray<KnowledgeStyleModel>(KnowledgeStyleModel::class.java)
            }
        } catch (e: Exception) {
            LogUtils.debug("KnowledgeStyleApi", e.message)
        }
        return null
    }

    /**
     * 根据id识别知识点样式
     */
    fun findStyleById(id: Int): KnowledgeStyleModel? {
        // The list is requested again on every call; a null list, an empty list or no match all
        // yield null, and with duplicate ids the first in list order wins.
        val models = fetchKnowledgeStyles()
        if (models != null && models.isNotEmpty()) {
            for (item in models) {
                if (item.knowledgeId == id) {
                    return item
                }
            }
        }
        return null
    }
}
