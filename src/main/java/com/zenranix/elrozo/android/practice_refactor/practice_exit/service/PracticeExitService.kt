/*
 * Builds the item models for the screen shown after a practice session is left, and opens the
 * related practice screens when those items are tapped. buildBaseItems returns a fixed set of
 * entries: a title, two related-practice entries and an ad entry. buildItems, marked for a worker
 * thread, may first fetch drive videos and put them in one block ahead of those same entries. Each
 * related-practice entry holds a lambda that calls back into this service. Settings are read from
 * the SolraTixManager and KemuStyleManager singletons when an entry is tapped, not when the list
 * is built, and the launch then uses the service's context.
 */
package com.zenranix.elrozo.android.practice_refactor.practice_exit.service

import android.content.Context
import android.support.annotation.MainThread
import android.support.annotation.WorkerThread
import app.basedrive.BaseDriveApi
import app.practice.chapter.ChapterPracticeManager
import app.question.PracticeDatabase
import app.question.QuestionDao
import app.traffic.TrafficSignsLauncher
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.synchronization.style.KemuStyle
import com.alibaba.fastjson.JSON
import com.zenranix.elrozo.android.my_error.activity.ErrorListActivity
import com.zenranix.elrozo.android.practice.data.Question
import com.zenranix.elrozo.android.practice.voice_practice.activity.VoicePracticeActivity
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity
import com.zenranix.elrozo.android.practice_refactor.data.practice.PracticeData
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.practice_refactor.practice_exit.data.PracticeExitBaseDriveModel
import com.zenranix.elrozo.android.practice_refactor.practice_exit.data.PracticeExitData
import com.zenranix.elrozo.android.practice_refactor.practice_exit.data.PracticeExitHistoryErrorItemModel
import com.zenranix.elrozo.android.practice_refactor.practice_exit.data.PracticeExitItemBaseModel
import com.zenranix.elrozo.android.practice_refactor.practice_exit.data.PracticeExitRelativePracticeAdModel
import com.zenranix.elrozo.android.practice_refactor.practice_exit.data.PracticeExitRelativePracticeModel
import com.zenranix.elrozo.android.practice_refactor.practice_exit.data.PracticeExitTitleModel
import com.zenranix.elrozo.android.utils.ElrozoUtils
import error.data.ErrorDataStore
import prefs.SolraTixManager
import prefs.KemuStyleManager
import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap
import java.util.HashSet

/**
 * context is nullable and is only passed on or null-checked, never dereferenced here. With a null
 * context, openGraphicTips neither launches nor logs. openDifficultAttackPage still passes the
 * null value to PracticeLauncher and logs its event.
 */
class PracticeExitService(val context: Context?,
                          val practiceExitData: PracticeExitData,
                          var onCloseCallback: (() -> Unit)? = null) {

    private val MIN_RELATED_COUNT = 3
    private val MAX_COUNT = 5
    private val tagDescriptionJson = "{\n" +
            "  \"1\": \"题干细心理解，躲避描述深坑\",\n" +
            "  \"2\": \"图片综合练习，混淆难点巧记\",\n" +
            "  \"3\": \"违法行为多观察，信息全提取\",\n" +
            "  \"4\": \"正确题副标题\", \n" +
            "  \"5\": \"错误题副标题\",\n" +
            "  \"6\": \"正确率50%，淡然hold住！\",\n" +
            "  \"7\": \"小心，安全文明选项都选\",\n" +
            "  \"8\": \"蒙一个？安全文明驾驶准没错\",\n" +
            "  \"28\": \"违法处罚期限，补考重考规范\",\n" +
            "  \"30\": \"口五站三不停车，故障标志规范放\", \n" +
            "  \"31\": \"交通处罚规则多，多加练习\",\n" +
            "  \"32\": \"分清三五七九限速，勤能补拙\",\n" +
            "  \"33\": \"警告禁止和指示，形状颜色要区分\",\n" +
            "  \"34\": \"交警指挥不再懵，集中记忆\",\n" +
            "  \"35\": \"红灯停，绿灯行，黄灯亮等一等\",\n" +
            "  \"36\": \"3分6分12分，违法行为扣分规则\", \n" +
            "  \"37\": \"开车不喝酒，喝酒不开车\",\n" +
            "  \"38\": \"黄白实虚要看清，实线如墙不可跨\",\n" +
            "  \"39\": \"夜间驾驶保安全，灯光规则记心中\",\n" +
            "  \"40\": \"汽车装置牢记，紧急情况保护安全\",\n" +
            "  \"41\": \"减速靠右，留出安全距离文明驾驶\", \n" +
            "  \"44\": \"了解仪表常识，安全舒适出行\",\n" +
            "}"
    private val tagDescriptions = try {
        JSON.parseObject(tagDescriptionJson, HashMap<String, String>()::class.java)
    } catch (ignore: Exception) {
        HashMap<String, String>()
    }

    @MainThread
    fun buildBaseItems(): List<PracticeExitItemBaseModel> {
        val items = ArrayList<PracticeExitItemBaseModel>()
        items.add(PracticeExitTitleModel("相关资料练习"))
        // The lambda captures this service, so the tap runs openGraphicTips against the current
        // context and KemuStyle, not values fixed at build time.
        items.add(PracticeExitRelativePracticeModel("图标速记", "易混淆图标汇总，教你避坑", {
            openGraphicTips()
        }))
        items.add(PracticeExitRelativePracticeModel("难题攻克", "精选难题集中练习，拿本更快", {
            openDifficultAttackPage()
        }))
        items.add(PracticeExitRelativePracticeAdModel())

        return items
    }

    @WorkerThread
    fun buildItems(allQuestions: List<Question>): List<PracticeExitItemBaseModel> {
        val items = ArrayList<PracticeExitItemBaseModel>()
        // Only the XIAO_CHE value gets the drive block. Any other value skips straight to the same
        // four entries that buildBaseItems returns.
        if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix()) {
            // The fetch always asks for KEMU_2, whatever KemuStyle is currently selected.
            val baseDriveList = BaseDriveApi().fetchDriveDetails(style = KemuStyle.KEMU_2)
            // When the fetch yields no entries, no block is added and the list starts with the
            // title. For example, XIAO_CHE with three fetched details gives five items (the block
            // plus four), and an empty fetch gives four.
            if (CollectionUtils.isNotEmpty(baseDriveList)) {
                for (baseDriveDetailModel in baseDriveList!!) {
                    // Every detail model gets the same whole list as relativeVideoLists, including
                    // itself, and the same from label. That is two writes per model, and the list
                    // itself is not changed.
                    baseDriveDetailModel.relativeVideoLists = baseDriveList
                    baseDriveDetailModel.from = "答题返回页"
                }
                // All fetched details go into this one model, so they take up a single item at
                // index 0 rather than one item each.
                val practiceExitBaseDriveModel = PracticeExitBaseDriveModel()
                practiceExitBaseDriveModel.baseDriveLists = baseDriveList
                items.add(practiceExitBaseDriveModel)
            }
        }
        // From here on the code matches buildBaseItems, so both builders end with the same four
        // entries in the same order.
        items.add(PracticeExitTitleModel("相关资料练习"))
        items.add(PracticeExitRelativePracticeModel("图标速记", "易混淆图标汇总，教你避坑", {
            openGraphicTips()
        }))
        items.add(PracticeExitRelativePracticeModel("难题攻克", "精选难题集中练习，拿本更快", {
            openDifficultAttackPage()
        }))
        items.add(PracticeExitRelativePracticeAdModel())

        return items
    }

    private fun buildHistoryErrorItems(list: List<Question>): List<PracticeExitHistoryErrorItemModel> {
        val map = HashMap<Int, ArrayList<Question>>()

        val tagPairsForQuestions = QuestionDao.getTagPairsForQuestions(list)
        for (pair in tagPairsForQuestions) {
            val tagId = pair.second
            val questionId = pair.first
            val questions = map[tagId]
            if (questions != null && questions.isNotEmpty()) {
                questions.add(Question(questionId))
            } else {
                val qs = ArrayList<Question>()
                qs.add(Question(questionId))
                map[tagId] = qs
            }
        }

        val tagGroups = ArrayList<PracticeExitHistoryErrorItemModel>()
        for (entry in map.entries) {
            val l = HashSet<Question>(entry.value).toList()
            val tagName = getTagName(entry.key)
            // 正确题 和 错误题 不展示
            if (tagName != "正确题" && tagName != "错误题") {
                tagGroups.add(PracticeExitHistoryErrorItemModel(tagId = entry.key, tagName = tagName, questionList = l, onClicked = {

                    launchPracticeList(l)

                }, tagSubName = tagDescriptions[entry.key.toString()]))
            }
        }

        // 对分组标签进行排序，错误题目数量越多，越靠前
        tagGroups.sortWith(QuestionCountComparator)

        var result: List<PracticeExitHistoryErrorItemModel> = tagGroups
        // 最多展示  MAX_COUNT 个
        if (result.size >= MAX_COUNT) {
            result = result.subList(0, MAX_COUNT)
        }

        // 修改展示顺序
        for ((index, itemModel) in result.withIndex()) {
            itemModel.index = index
        }

        return result
    }

    private fun getTagName(id: Int): String {
        val list = ChapterPracticeManager.getInstance().getPracticeData()
        val node = list.firstOrNull { it.tagId == id }
        return node?.label ?: ""
    }

    private fun getErrorQuestions(): List<Question> {
        return PracticeDatabase.loadAllErrorQuestions(KemuStyleManager.getInstance().getSafeKemuStyle())
    }

    /**
     * 获取题目类型名字
     * @param type 0判断题，2多选题，其他为单选题
     */
    private fun getQuestionTypeName(type: Int): String {
        return if (type == 0) "判断" else if (2 == type) "多选" else "单选"
    }

    private fun openErrorList() {
        val count = ErrorDataStore.getErrorCount(KemuStyleManager.getInstance().getSafeKemuStyle())
        ErrorListActivity.launch(context, count)
        onCloseCallback?.invoke()
    }

    private fun openErrorCollection(allQuestions: List<Question>) {
        val list = allQuestions.filter { it.isFinished && it.isWrong() }
        PracticeLauncher.startTagPractice(context, "我的错题", list)
        onCloseCallback?.invoke()
    }

    private fun launchPracticeList(list: List<Question>) {
        val solraTix = SolraTixManager.getInstance().solraTix
        val safeKemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle()
        PracticeLauncher.startDifficultPractice(context, -1, list, false, false, solraTix, safeKemuStyle)
    }

    private fun startPracticeFromQuestion(currentQuestion: Question?, list: List<Question>) {

        if (CollectionUtils.isEmpty(list)) {
            UiThreadUtils.toast("当前无题")
            return
        }
        val errorQuestionList = list.filter { it.isFinished && it.isWrong() }

        if (CollectionUtils.isEmpty(errorQuestionList)) {
            UiThreadUtils.toast("当前无错题")
            return
        }
        val indexOf = errorQuestionList.indexOf(currentQuestion)
        val index = if (indexOf < 1) 0 else indexOf
        val practiceData = PracticeData()
        practiceData.setPracticeMode(6).setQuestionList(errorQuestionList).setAnswerTagId(-1).setCustomTitleName("我的错题").setLastIndex(index)
        PracticeActivity.start(context, practiceData)
    }

    private fun openPracticeByStyle() {
        val solraTix = SolraTixManager.getInstance().getSolraTix()
        val safeKemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle()
        PracticeLauncher.startSpecialPractice(context, solraTix, safeKemuStyle)
    }

    /**
     * Both settings are read at tap time, so a change made since the list was built is honoured.
     */
    private fun openDifficultAttackPage() {
        val solraTix = SolraTixManager.getInstance().getSolraTix()
        val safeKemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle()
        // Unlike openGraphicTips, this launches and logs even when context is null.
        PracticeLauncher.startWrongPractice(context, solraTix, safeKemuStyle)
        // The event is sent after the launch call returns, and it is not gated on context.
        ElrozoUtils.onEvent("答题返回页-难题攻克")
    }

    private fun openVoicePractice() {
        context?.let { VoicePracticeActivity.launch(it) }
    }

    private fun openGraphicTips() {
        // kemuStyle is read before the null check so its name can go into the event string, which
        // is built only inside let.
        val kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle()
        context?.let {
            // The screen opens before the event is sent, and both are skipped when context is
            // null.
            TrafficSignsLauncher.startTrafficSignsActivity(it)
            ElrozoUtils.onEvent("答题返回页-${kemuStyle.getKemuName()}-图标技巧")
        }
    }

    /**
     * 标签分组 规则
     * 按题目数量从多到少排列
     */
    private object QuestionCountComparator : Comparator<PracticeExitHistoryErrorItemModel> {
        override fun compare(o1: PracticeExitHistoryErrorItemModel, o2: PracticeExitHistoryErrorItemModel): Int {
            val list1 = o1.questionList
            val list2 = o2.questionList
            return if (list1 == null || list2 == null) {
                0
            } else if (list1.size != list2.size) {
                if (list1.size > list2.size) -1 else 1
            } else {
                0
            }
        }
    }
}
