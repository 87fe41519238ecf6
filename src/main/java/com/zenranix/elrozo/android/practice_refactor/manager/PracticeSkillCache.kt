/*
 * Caches skill models by question id. The cache is filled from the skill API on a worker thread
 * when the remote switch is on and the solraTix is XIAO_CHE. getSkillModel starts the load on
 * first use and answers from the map afterwards. clearData drops the map, so the next lookup loads
 * again.
 */
package com.zenranix.elrozo.android.practice_refactor.manager

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.config.RemoteConfig
import cn.callalin.android.synchronization.style.SolraTix
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.PracticePageSkillModel
import exam.difficulty.PracticeSkillApi
import prefs.SolraTixManager

import java.util.concurrent.ConcurrentHashMap

object PracticeSkillCache {

    private var skillCache: ConcurrentHashMap<Int, PracticePageSkillModel>? = null

    private object SkillCacheLoader : Runnable {
        override fun run() {
            reloadSkills()
        }
    }

    @JvmStatic
    fun getSkillModel(questionId: Int?): PracticePageSkillModel? {
        if (questionId != null) {
            // The first lookup only starts loading and returns null. Results appear on later
            // calls, once the worker has filled the map.
            if (skillCache == null) {
                initData()
            } else {
                return skillCache?.get(questionId)
            }
        }
        return null
    }

    fun initData() {
        if (RemoteConfig.getInstance().getBoolean("jk_show_skill", false)) {
            // Whenever the switch is on the map exists, even if empty. For other solraTix values,
            // later lookups then return null instead of reloading.
            skillCache = ConcurrentHashMap()

            val solraTix = SolraTixManager.getInstance().solraTix
            if (SolraTix.XIAO_CHE == solraTix) {
                skillCache?.clear()
                CallalinConfig.execute(SkillCacheLoader)
            }
        }
    }

    private fun reloadSkills() {
        val list = PracticeSkillApi().getSkillList()
        val cache = skillCache
        // If clearData has already set the field to null, the load ends here.
        if (list == null || list.isEmpty() || cache == null) {
            return
        }

        for (model in list) {
            val questionId = model.questionId
            // The first model for a question id wins, and later duplicates in the list are
            // ignored.
            if (cache[questionId] == null) {
                cache[questionId] = model
            }
        }
    }

    fun clearData() {
        skillCache?.clear()
        skillCache = null
    }
}
