/*
 * Keeps in-memory maps from question id to short-video and courseware-video models, plus a
 * preference list of played video ids. The maps are created lazily: the first getShortVideo call
 * creates them and returns null. Models appear only after RefreshTask, run through
 * CallalinConfig.execute, has loaded them from QuestionVideoApi. clearData drops both maps, so the
 * next getShortVideo rebuilds them.
 */
package com.zenranix.elrozo.android.practice_refactor.manager

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.config.RemoteConfig
import cn.callalin.android.synchronization.style.SolraTix
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionKejianVideoModel
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionShortVideoModel
import exam.difficulty.QuestionVideoApi
import app.history.SearchHistory
import prefs.SolraTixManager
import prefs.KemuStyleManager
import java.util.concurrent.ConcurrentHashMap

/**
 * 短视频管理类
 */
object QuestionShortVideoManager {

    /**
     * Null until initCache runs, and null again after clearData. An empty map means nothing has
     * loaded yet or the style gate was not met.
     */
    private var shortVideoCache: ConcurrentHashMap<Int, QuestionShortVideoModel>? = null

    private var kejianVideoCache: ConcurrentHashMap<Int, QuestionKejianVideoModel>? = null

    private var SHARE_NAME = "QuestionShortVideoManager.ShortVideo"
    private var SHORT_VIDEO_KEY = "__short_video_key__"

    private object RefreshTask : Runnable {
        override fun run() {
            loadShortVideos()
            loadKejianVideos()
        }
    }

    /**
     * A null cache triggers initCache, and this call returns null even if the question has a
     * video.
     */
    fun getShortVideo(questionId: Int): QuestionShortVideoModel? {
        val videos = shortVideoCache ?: run {
            initCache()
            return null
        }
        return videos[questionId]
    }

    /**
     * Never initialises the maps. It returns null until getShortVideo or initCache has created
     * them and loading has filled them.
     */
    fun getKejianVideo(questionId: Int): QuestionKejianVideoModel? {
        return kejianVideoCache?.get(questionId) ?: run {
            null
        }
    }

    /**
     * 初始化缓存
     */
    fun initCache() {
        // Fresh maps are created on every call, so calling again discards loaded entries. Loading
        // starts only for the XIAO_CHE style; otherwise both maps stay empty.
        shortVideoCache = ConcurrentHashMap()
        kejianVideoCache = ConcurrentHashMap()
        if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().solraTix) {
            shortVideoCache?.clear()
            kejianVideoCache?.clear()
            CallalinConfig.execute(RefreshTask)
        }
    }

    /**
     * 加载课件视频
     */
    @Synchronized
    private fun loadKejianVideos() {
        // Loading is skipped when the jk_show_kejian remote flag is false; the flag counts as true
        // when unset.
        if (RemoteConfig.getInstance().getBoolean("jk_show_kejian", true)) {
            val videoApi = QuestionVideoApi()
            val kemuStyle = KemuStyleManager.getInstance().kemuStyle
            videoApi.getKejianVideoList(kemuStyle)?.let { data ->
                val cache = kejianVideoCache
                // The field was read once into cache, so a clearData during loading does not make
                // the loop hit null. The first model seen for a question id is kept, and later
                // ones are ignored.
                if (data.isNotEmpty() && cache != null) {
                    data.forEach {
                        if (cache[it.questionId] == null) {
                            cache[it.questionId] = it
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载短视频
     */
    private fun loadShortVideos() {
        val videoApi = QuestionVideoApi()
        videoApi.getShortVideoList()?.let { data ->
            val cache = shortVideoCache
            if (data.isNotEmpty() && cache != null) {
                data.forEach {
                    if (cache[it.questionId] == null) {
                        cache[it.questionId] = it
                    }
                }
            }
        }
    }

    fun clearData() {
        shortVideoCache?.clear()
        kejianVideoCache?.clear()
        shortVideoCache = null
        kejianVideoCache = null
    }

    /**
     * The id goes through Int?.toString(), so a null id is stored as the text "null".
     */
    fun addPlayedId(questionId: Int? = 0) {
        val content = SearchHistory.loadKeywords(SHARE_NAME, SHORT_VIDEO_KEY)
        val saveContent = SearchHistory.appendKeyword(content, questionId.toString())
        PreferenceUtils2.putString(SHARE_NAME, SHORT_VIDEO_KEY, saveContent)
    }

    /**
     * Returns 0 when the loaded list is null or empty.
     */
    fun getPlayedCount(): Int {
        val playedIds = getPlayedIds()
        return if (CollectionUtils.isEmpty(playedIds)) {
            0
        } else {
            playedIds!!.size
        }
    }

    fun getPlayedIds(): List<String>? = SearchHistory.loadKeywords(SHARE_NAME, SHORT_VIDEO_KEY)
}
