/*
 * Fetches the practice skill list through CacheApi and returns the parsed models, or null on
 * failure.
 */
package exam.difficulty

import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.utils.LogUtils
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.PracticePageSkillModel

/**
 * 做题技巧列表接口
 */
class PracticeSkillApi : CacheApi() {
    private val HOST = "http://api.example"
    /**
     * Every request goes to the fixed HOST field.
     */
    override fun getApiHost(): String {
        return HOST
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }

    fun getSkillList(): List<PracticePageSkillModel>? {
        try {
            val url = "/api/open/practice-skill/skill-list.htm"
            val response = httpGet(url)
            // An unsuccessful response falls through to the same null return as an exception does.
            if (response.isSuccess) {
                return response.getDataArray(PracticePageSkillModel::class.java)
            }
        } catch (e: Exception) {
            LogUtils.e("QuestionShortVideoApi", "error", e)
        }

        return null
    }


}
