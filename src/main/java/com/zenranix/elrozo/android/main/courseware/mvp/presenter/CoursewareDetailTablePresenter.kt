/*
 * Fills a knowledge-point panel from a CoursewareDetailTableModel and wires two clicks. bind first
 * runs updateTable, which hides the whole view when knowledgeList is empty and otherwise matches
 * the parsed ids against QuestionDao's knowledge groups for the current SolraTix and kemu style.
 * It then sets an arrow listener that toggles tableView through the shared isOpen flag, and a
 * practice listener that re-parses knowledgeList and launches list practice with the model id.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.presenter

import android.view.View
import androidx.core.util.forEach

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareDetailTableModel
import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareDetailTableView
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.SolraTixManager
import prefs.KemuStyleManager
import app.practice.settings.ThemeManager
import knowledge.model.KnowledgeItem
import app.question.QuestionDao
import ext.toIntOrDefault

class CoursewareDetailTablePresenter(view: CoursewareDetailTableView) : BasePresenter<CoursewareDetailTableView, CoursewareDetailTableModel>(view) {

    /**
     * Starts true, so the first arrow click collapses; bind does not reset it, so a rebind keeps
     * the last state.
     */
    private var isOpen = true
    private var sourceName = "课程页"

    override fun bind(model: CoursewareDetailTableModel) {
        updateTable(model)

        view.jiantou.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isOpen) {
                    isOpen = false
                    view.jiantou.rotation = 0f
                    view.tableView.visibility = View.GONE
                } else {
                    // Logged only on expanding; collapsing sends no event.
                    ElrozoUtils.onEvent("课程页-" + KemuStyleManager.getInstance().kemuStyle.kemuName + "-展开知识点")
                    isOpen = true
                    view.jiantou.rotation = 180f
                    view.tableView.visibility = View.VISIBLE
                }
            }
        })

        view.practiceView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    ElrozoUtils.onEvent("课程页-" + KemuStyleManager.getInstance().kemuStyle.kemuName + "-相关试题")

                    val knowledgeIds = model.knowledgeList
                    val knowledgeGroupIds = ArrayList<Int>()
                    // Unlike updateTable, entries are neither trimmed nor skipped: each goes
                    // through toIntOrDefault, and a null knowledgeList gives an empty id list.
                    knowledgeIds?.split(",")?.forEach { str -> knowledgeGroupIds.add(str.toIntOrDefault()) }
                    PracticeLauncher.startListPractice(view.context, model.id, knowledgeGroupIds)
                } catch (e: Exception) {
                    LogUtils.d("CoursewareDetailTablePresenter", e.toString())
                }
            }
        })

    }

    fun updateTable(model: CoursewareDetailTableModel) {
        if (StringUtils.isEmpty(model.knowledgeList)) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE

            val solraTix = SolraTixManager.getInstance().solraTix
            val kemuStyle = KemuStyleManager.getInstance().kemuStyle
            val groups = QuestionDao.getKnowledgeGroups(solraTix, kemuStyle)
            view.practiceView.text = "相关" + model.questionCount + "道试题"

            var knowledgeIds: MutableList<Int> = ArrayList()
            val knowledgeItems = ArrayList<KnowledgeItem>()
            // Comma-separated entries are trimmed; entries that do not parse as an Int are skipped.
            model.knowledgeList?.split(",")!!.forEach { str -> str.trim().toIntOrNull()?.let { knowledgeIds.add(it) } }
            // Output follows knowledgeIds order, a repeated id adds its group again, and an id
            // with no group is dropped; for "4, 9" with only group 4 present, one item is shown
            // while the label says 2.
            if (CollectionUtils.isNotEmpty(knowledgeIds)) {
                knowledgeIds.forEach { knowledgeId ->
                    groups.forEach { _, group ->
                        if (knowledgeId == group.id) {
                            knowledgeItems.add(group)
                        }
                    }
                }
                // Counts parsed ids, not matched groups; when none parse, this label keeps
                // whatever text it had.
                view.knowledgeView.text = "包含" + knowledgeIds.size + "个知识点"
            }

            view.tableView.setSource(sourceName)
            view.tableView.setSingleChildBackgroundId(R.drawable.bg_f4_corner_30dp)
            view.tableView.setItems(knowledgeItems, ThemeManager.getInstance().themeStyle)
            // 10dp left and right, 5dp top and bottom, converted to pixels.
            view.tableView.setItemPadding(ElrozoUtils.dipToPx(10f).toInt(), ElrozoUtils.dipToPx(5f).toInt(), ElrozoUtils.dipToPx(10f).toInt(), ElrozoUtils.dipToPx(5f).toInt())
        }
    }
}
