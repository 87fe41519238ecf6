/*
 * Builds the rows for a targeted-practice screen, off the main thread. It produces a short list of
 * knowledge points ranked by average wrong rate, and a flat list of title, tag-group and spacer
 * models for tag practice. Both builders read QuestionDao and the QuestionCacheManager singleton
 * for the kemu style from KemuStyleManager. Each tag item carries a click lambda that later starts
 * a practice through PracticeLauncher on the current activity and logs events via ElrozoUtils. Tag
 * ids alone decide exclusion, grouping and icon through the private range and when checks.
 */
package com.zenranix.elrozo.android.practice.specific_practice.service

import android.support.annotation.WorkerThread
import app.practice.chapter.ChapterPracticeManager as QuestionCacheManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import navigation.UrlRouter
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.practice.data.Question
import com.zenranix.elrozo.android.practice.specific_practice.model.BaseSpecificModel
import com.zenranix.elrozo.android.practice.specific_practice.model.SpecificKnowledgeModel
import com.zenranix.elrozo.android.practice.specific_practice.model.SpecificTagGroupModel
import com.zenranix.elrozo.android.practice.specific_practice.model.SpecificTagItemModel
import com.zenranix.elrozo.android.practice.specific_practice.model.SpecificTitleModel
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.utils.ElrozoUtils
import java.util.HashMap
import java.util.LinkedList
import knowledge.model.KnowledgeItem
import prefs.SolraTixManager
import prefs.KemuStyleManager
import app.question.QuestionDao

class SpecificPracticeService {

    /**
     * Upper bound on how many knowledge models buildKnowledgeModels returns.
     */
    private val MAX_COUNT = 5

    /**
     * Averages the per-question wrong rate inside each knowledge id and sorts descending with
     * ErrorRateComparator. It then keeps up to MAX_COUNT models that have a non-negative id, a
     * resolved KnowledgeItem and a non-empty name.
     */
    @WorkerThread
    fun buildKnowledgeModels(): List<SpecificKnowledgeModel> {
        val errorRateMap = QuestionDao.getWrongRateMap()
        val questionKnowledgePairs = QuestionDao.getKnowledgePairsForQuestions(QuestionDao.getQuestionsInCurrentChapters())
        // 每对为（题目id, 知识点id），按知识点id分组
        val groupedByKnowledgeId = questionKnowledgePairs
                .groupByTo(
                        HashMap<Int, MutableList<Int>>(),
                        { it.second },
                        { it.first }
                )
        val knowledgeModels = groupedByKnowledgeId.map {
            val questionIds = it.value
            val errorRates = questionIds.map { errorRateMap.get(it) }
            // Every group came from groupByTo and holds at least one question id, so the size is
            // never zero; a group of two questions averages their two rates.
            val errorRate = errorRates.sum() / questionIds.size
            val knowledgeId = it.key
            val knowledgePoint = getKnowledgePoint(it.key)
            SpecificKnowledgeModel(knowledgeId, knowledgePoint, errorRate)
        }.sortedWith(ErrorRateComparator)

        val result = mutableListOf<SpecificKnowledgeModel>()
        var index = 0
        knowledgeModels.forEach {
            if (it.knowledgeId >= 0 && it.knowledgeModel != null && !StringUtils.isEmpty(it.knowledgeModel?.name)) {
                // The limit check sits inside the validity filter, so rejected models never use up
                // a slot, and the loop stops at the first valid model once five are kept.
                if (result.size >= MAX_COUNT) {
                    return result
                }
                // Pre-increment numbers the kept models 1, 2, 3… in rank order; apply sets the
                // index on the model object itself.
                result.add(it.apply { this.index = ++index })
            }
        }
        return result
    }

    /**
     * Resolves the knowledge item from the cache for the current kemu style; the cast is nullable,
     * so a missing id gives null, which buildKnowledgeModels then drops.
     */
    private fun getKnowledgePoint(id: Int): KnowledgeItem? {
        val sparseArray = QuestionCacheManager.getInstance().getSparseArray(KemuStyleManager.getInstance().safeKemuStyle)
        return sparseArray.get(id) as KnowledgeItem?
    }

    /**
     * Emits a title, rows of up to three main tags, a spacer, a second title, rows of detailed
     * tags, then two more spacers.
     */
    @WorkerThread
    fun buildSpecificModels(): List<BaseSpecificModel> {
        val result = mutableListOf<BaseSpecificModel>()

        val nodes = QuestionCacheManager.getInstance().practiceData
        // The comparison is true for both a null and an empty list, so in either case no titles or
        // spacers are produced.
        if (nodes?.isEmpty() != false) return result

        val questionIdAndTagPairs = QuestionDao.getQuestionTagPairs()
        val firstTagGroup = mutableListOf<SpecificTagItemModel>()
        val secondTagGroup = mutableListOf<SpecificTagItemModel>()
        // 所有的标签

        nodes.forEach { node ->
            if (isExcludedTag(node.tagId)) return@forEach
            // Question ids carrying this node's tag, from pairs loaded once before the loop rather
            // than per node.
            val questionIds = QuestionDao.filterQuestionIdsByTag(questionIdAndTagPairs, node.tagId)
            // 至少有一道题
            if (questionIds.size >= 1) {
                val model = SpecificTagItemModel(
                        getTagIconRes(node.tagId),
                        node.label,
                        "${questionIds.size}题",
                        {
                            launchQuestionPractice(node.tagId, node.label, questionIds)
                        }
                )
                // Ids outside both ranges, such as 9 to 27, are dropped even when they have
                // questions; 4 and 5 were already skipped above.
                when {
                    isMainTag(node.tagId) -> firstTagGroup.add(model)
                    isDetailedTag(node.tagId) -> secondTagGroup.add(model)
                }
            }
        }

        // The two fixed tiles go first and last, so the main group always has at least two items
        // and at least one row.
        firstTagGroup.add(0, SpecificTagItemModel(
                R.drawable.jk_ic_ky_zxlx_zyt,
                "争议题",
                "历年争议点",
                {
                    openDebateQuestions()
                }
        ))

        firstTagGroup.add(
                SpecificTagItemModel(
                        R.drawable.jk_ic_ky_zxlx_zsd,
                        "知识点",
                        "考点汇总",
                        {
                            openKnowledgePoints()
                        }
                )
        )

        // Ceiling division into rows of three: 7 items give 7 / 3 + 1 = 3 rows holding 3, 3 and 1.
        val firstTagRowCount = if (firstTagGroup.size % 3 == 0) firstTagGroup.size / 3 else firstTagGroup.size / 3 + 1
        result.add(SpecificTitleModel("答案类型强化"))
        (0 until firstTagRowCount).forEach { rowIndex ->
            val model = SpecificTagGroupModel()
            val tagList = mutableListOf<SpecificTagItemModel>()
            // The first slot of a row always exists because rowIndex is below the row count; only
            // the next two are bounds-checked for a short last row.
            tagList.add(firstTagGroup[rowIndex * 3 ])
            if (rowIndex * 3 + 1 < firstTagGroup.size) {
                tagList.add(firstTagGroup[rowIndex * 3 + 1])
            }
            if (rowIndex * 3 + 2 < firstTagGroup.size) {
                tagList.add(firstTagGroup[rowIndex * 3 + 2])
            }
            model.tagList = tagList
            result.add(model)
        }

        // An empty detailed group gives zero rows, so its title is followed directly by the
        // closing spacers.
        val secondTagRowCount =  if (secondTagGroup.size % 3 == 0) secondTagGroup.size / 3 else secondTagGroup.size / 3 + 1
        result.add(SpecificSpacerModel())
        result.add(SpecificTitleModel("专项细分巩固"))
        (0 until secondTagRowCount).forEach { rowIndex ->
            val model = SpecificTagGroupModel()
            val tagList = mutableListOf<SpecificTagItemModel>()
            tagList.add(secondTagGroup[rowIndex * 3 ])
            if (rowIndex * 3 + 1 < secondTagGroup.size) {
                tagList.add(secondTagGroup[rowIndex * 3 + 1])
            }
            if (rowIndex * 3 + 2 < secondTagGroup.size) {
                tagList.add(secondTagGroup[rowIndex * 3 + 2])
            }
            model.tagList = tagList
            result.add(model)
        }
        result.add(SpecificSpacerModelB())
        result.add(SpecificSpacerModelC())
        return result
    }

    // 细分标签（归为“专项细分巩固”）
    private fun isDetailedTag(tagId: Int): Boolean {
        // Range checks; 28 to 44 includes 29, 42 and 43, which have no icon of their own in
        // getTagIconRes.
        return tagId in (28..44)
    }

    // 大标签（归为“答案类型强化”）
    private fun isMainTag(tagId: Int): Boolean {
        return tagId in (1..8)
    }

    // 需要剔除的标签
    private fun isExcludedTag(tagId: Int): Boolean {
        return tagId == 4 || tagId == 5
    }

    private fun openKnowledgePoints() {
        val kemu = KemuStyleManager.getInstance().safeKemuStyle
        val url = "https://app.example/knowledge-point/tgmj.html?kemu=${kemu.value}&showRelatedQuestions=true"
        UrlRouter.openUrl(CallalinConfig.getCurrentActivity(), url, "驾考知识点")
        ElrozoUtils.onEvent("专项练习页-${KemuStyleManager.getInstance().safeKemuStyle.kemuName}-知识点")
    }

    /**
     * Any id not listed, including 29, 42 and 43 from the detailed range, falls back to the
     * launcher icon.
     */
    private fun getTagIconRes(tagId: Int): Int {
        return when (tagId) {
            1 -> R.drawable.jk_ic_ky_zxlx_wzt
            2 -> R.drawable.jk_ic_ky_zxlx_tpt
            3 -> R.drawable.jk_ic_ky_zxlx_dht
            6 -> R.drawable.jk_ic_ky_zxlx_pdt
            7 -> R.drawable.jk_ic_ky_zxlx_duoxuanti
            8 -> R.drawable.jk_ic_ky_zxlx_dxt
            28 -> R.drawable.jk_ic_ky_zxlx_sjt
            30 -> R.drawable.jk_ic_ky_zxlx_jlt
            31 -> R.drawable.jk_ic_ky_zxlx_fkt
            32 -> R.drawable.jk_ic_ky_zxlx_sdt
            33 -> R.drawable.jk_ic_ky_zxlx_bzt
            34 -> R.drawable.jk_ic_ky_zxlx_sst
            35 -> R.drawable.jk_ic_ky_zxlx_xhd
            36 -> R.drawable.jk_ic_ky_zxlx_jft
            37 -> R.drawable.jk_ic_ky_zxlx_jjt
            38 -> R.drawable.jk_ic_ky_zxlx_bxt
            39 -> R.drawable.jk_ic_ky_zxlx_dgt
            40 -> R.drawable.jk_ic_ky_zxlx_zzt
            41 -> R.drawable.jk_ic_ky_zxlx_lkt
            44 -> R.drawable.jk_ic_ky_zxlx_ybt
            else -> R.drawable.callalin__ic_launcher
        }
    }

    /**
     * Does nothing, neither launching nor logging, when tagId or questionIds is null. It wraps
     * each id in a Question in the given order. It always logs a generic sub-item event, and a
     * per-label event only when the label is non-empty.
     */
    private fun launchQuestionPractice(tagId: Int?, label: String?, questionIds: List<Int>?) {
        if (tagId == null || questionIds == null) {
            return
        }
        val questions = LinkedList<Question>().apply {
            questionIds.forEach { this.add(Question(it)) }
        }
        PracticeLauncher.startDifficultPractice(
                CallalinConfig.getCurrentActivity(),
                tagId,
                questions,
                false,
                true,
                SolraTixManager.getInstance().solraTix,
                KemuStyleManager.getInstance().safeKemuStyle
        )
        val kemu = KemuStyleManager.getInstance().safeKemuStyle
        ElrozoUtils.onEvent("专项练习页-${kemu.kemuName}-子项")
        if (StringUtils.isNotEmpty(label)) {
            ElrozoUtils.onEvent("专项练习页-${kemu.kemuName}-$label")
        }
    }

    /**
     * Handler for the fixed "争议题" tile: starts a random practice for the current kemu style and
     * logs it.
     */
    private fun openDebateQuestions() {
        PracticeLauncher.startRandomPractice(
                CallalinConfig.getCurrentActivity(),
                SolraTixManager.getInstance().solraTix,
                KemuStyleManager.getInstance().safeKemuStyle
        )
        val kemu = KemuStyleManager.getInstance().safeKemuStyle
        ElrozoUtils.onEvent("专项练习页-${kemu.kemuName}-争议题")
    }
}
