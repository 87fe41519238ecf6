/*
 * Fetches two video lists through CacheApi against a fixed host: short videos for the current
 * SolraTix, and courseware videos for a kemu style. Each method builds a query URL, parses the
 * data array into models, and returns null when the response is unsuccessful or the request
 * throws.
 */
package exam.difficulty

import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.synchronization.style.KemuStyle
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionKejianVideoModel
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionShortVideoModel
import prefs.SolraTixManager

/**
 * 题目短视频与课件视频接口
 */
class QuestionVideoApi : CacheApi() {
    private val HOST = "http://api.example"
    override fun getApiHost(): String {
        return HOST
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }

    fun getShortVideoList(): List<QuestionShortVideoModel>? {
        try {
            // The tiku parameter is read from SolraTixManager on each call, so it follows the
            // currently selected SolraTix.
            val url = "/api/open/short-video/get-list.htm?tiku=" + SolraTixManager.getInstance().solraTix.dbSolraTix
            val response = httpGet(url)
            if (response.isSuccess) {
                return response.getDataArray(QuestionShortVideoModel::class.java)
            }
        } catch (e: Exception) {
            LogUtils.e("QuestionShortVideoApi", "error", e)
        }

        return null
    }

    fun getKejianVideoList(kemuStyle: KemuStyle): List<QuestionKejianVideoModel>? {
        try {
            val url = "/api/open/question-kejian/question-lecture-list.htm?kemu=" +
                (if (KemuStyle.KEMU_4 == kemuStyle) {
                    KemuStyle.KEMU_4.value
                } else {
                    KemuStyle.KEMU_1.value
                })
            val response = httpGet(url)
            // A null result means failure, which callers can tell apart from a successful reply
            // with no items.
            if (response.isSuccess) {
                return response.getDataArray(QuestionKejianVideoModel::class.java)
            }
        } catch (e: Exception) {
            LogUtils.e("QuestionShortVideoApi", "error", e)
        }

        return null
    }


}
