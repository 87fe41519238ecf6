/*
 * Builds the display models for a pass-rate analysis screen from local practice and exam records.
 * buildPassRateModels assembles, in order, a top summary, a seven-day practice chart, a chart and
 * rows for unanswered questions per knowledge tag, error rows for the given exam, and a bottom
 * item. calculatePassRate turns the passed-exam count and the practiced-question count into one of
 * a fixed set of percentages, which both buildHeaderModel and buildTopModel use. buildTagItems
 * groups questions by tag and keeps the largest groups. The @WorkerThread methods read the
 * database, so they are meant to run off the main thread.
 */
package passrate.analysis

import android.support.annotation.WorkerThread

import cn.callalin.android.core.utils.CollectionUtils

import com.zenranix.elrozo.android.exam.result.data.ExamResultErrorListItemData
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.AnalyseHeaderModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.AnalyseListModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRateBaseModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRateBottomModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRateChartModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRateErrorModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRatePracticeCountChartModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRateQuestionModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRateTitleModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRateTopModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRateUndoneModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.TagItemModel
import com.zenranix.elrozo.android.practice.data.Question
import com.zenranix.elrozo.android.record_rank.model.Describable
import com.zenranix.elrozo.android.record_rank.model.Entity
import com.zenranix.elrozo.android.statistics.DayCounter
import com.zenranix.elrozo.android.statistics.PracticeStatisticsInfo
import com.zenranix.elrozo.android.statistics.StatisticsCounter

import app.practice.chapter.ChapterPracticeManager
import prefs.KemuStyleManager
import exam.error.stat.ErrorStatistics
import app.question.PracticeDatabase
import app.question.QuestionDao
import app.exam.rules.PassScoreRules

import java.sql.Date
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

class PassRateAnalyzer {

    /**
     * Caps the groups kept by buildTagItems: a list of 4 groups passes through whole, but 5 or
     * more is cut to 4.
     */
    private val MAX_COUNT = 5

    @WorkerThread
    fun buildUndoneAnalyse(): AnalyseListModel {
        // Each unanswered id is wrapped in a Question so the same tag grouping as the error path
        // can be reused.
        val undoneQuestions = arrayListOf<Question>()
        val undoneIds = PracticeDatabase.loadUnansweredIds()
        // With no unanswered ids the model carries a null tag list, which buildPassRateModels
        // checks before drawing the undone chart.
        if (CollectionUtils.isEmpty(undoneIds)) {
            return AnalyseListModel("做题较少考点", "未做题数", null)
        } else {
            undoneIds.forEach { id ->
                undoneQuestions.add(Question(id))
            }
            val undoneList = buildTagItems(undoneQuestions)
            return AnalyseListModel("做题较少考点", "未做题数", undoneList)
        }
    }

    //构建错题分析
    @WorkerThread
    fun buildErrorAnalyse(): AnalyseListModel {
        // Error questions are filtered by the current kemu, while the unanswered ids above are
        // loaded without one.
        val currentKemu = KemuStyleManager.getInstance().getSafeKemuStyle()

        val errorQuestions = PracticeDatabase.loadAllErrorQuestions(currentKemu)
        if (CollectionUtils.isEmpty(errorQuestions)) {
            return AnalyseListModel("错题较多考点", "错题数", null)
        } else {
            val newErrorQuestion = buildTagItems(errorQuestions)
            return AnalyseListModel("错题较多考点", "错题数", newErrorQuestion)
        }
    }

    private fun buildTagItems(errorQuestions: List<Question?>): MutableList<TagItemModel> {

        //构建知识点分组
        val tags = QuestionDao.getKnowledgePairsForQuestions(errorQuestions)

        //group by tag
        val questionGroupMap = HashMap<Int, MutableList<Question>>()
        // Each pair is (question id, tag id), so a question linked to several tags lands in
        // several groups.
        tags.forEach { tag ->
            val tagId = tag.second
            val questionId = tag.first
            // A stored list is never empty, because one is only stored after a question is added,
            // so an existing group is always reused.
            val list = questionGroupMap[tagId]?.takeIf { it.isNotEmpty() }
                    ?: ArrayList<Question>()
            list.add(Question(questionId))
            questionGroupMap[tagId] = list
        }
        //转化成Model
        var newErrorQuestion: MutableList<TagItemModel> =
                questionGroupMap.mapTo(ArrayList()) { entity ->
                    val tagName = getTagName(entity.key)
                    // Passing the group through a HashSet drops entries that Question's equals
                    // treats as the same, and the resulting order is not the insertion order.
                    val size =
                            HashSet<Question>(entity.value).toList()
                    TagItemModel(
                            tagId = entity.key,
                            tagName = tagName,
                            questionList = size
                    )
                }.apply {
                    // Sorting by descending group size before the cut below makes the kept groups
                    // the largest ones.
                    sortWith(TagSizeComparator)
                }

        //keep MAX_COUNT - 1 items once MAX_COUNT is reached
        if (newErrorQuestion.size >= MAX_COUNT) {
            // subList is a view on the sorted list, so the indexes set next are written to the
            // same item objects.
            newErrorQuestion = newErrorQuestion.subList(0, MAX_COUNT - 1)
        }
        // The index is each item's 0-based rank after sorting and cutting.
        newErrorQuestion.forEachIndexed { index, it -> it.index = index }

        return newErrorQuestion
    }

    /**
     * Looks the tag up in the chapter array for the current kemu; a missing array or missing entry
     * yields an empty name.
     */
    private fun getTagName(tagId: Int): String {
        return ChapterPracticeManager.getInstance().getSparseArray(
                KemuStyleManager.getInstance().getSafeKemuStyle()
        )?.let {
            it[tagId]?.name
        }
                ?: ""
    }

    fun buildHeaderModel(): AnalyseHeaderModel {
        val currentKemu = KemuStyleManager.getInstance().getSafeKemuStyle()
        val examCount = PracticeDatabase.countPassedExams(currentKemu)
        val practiceCount = PracticeDatabase.countPracticedQuestions()
        val passRate = calculatePassRate(
            examCount,
            practiceCount
        )
        // With no passed exams the tip depends only on whether anything was practiced; for
        // example, 3 passed exams gives a tip saying 2 more exams are needed.
        val tips = if (examCount < 1) {
            if (practiceCount < 1) {
                "您还没有做过任何练习和模拟考试，小编不能掐指一算"
            } else {
                "您的通过率太低了，要使出洪荒之力才能通过考试，去上课吧"
            }
        } else {
            if (examCount < 5) {
                "您离成功还差${5 - examCount}次模拟考试，去上课考试吧"
            } else if (examCount == 5) {
                "恭喜您通过率达90%以上，可以安心去考试了，考前再冲刺一下更有把握哦"
            } else {
                "恭喜您通过率达95%以上，考试正常发挥就没问题哦，预祝您通过考试"
            }
        }
        return AnalyseHeaderModel(
            passRate,
            tips
        )
    }

    /**
     * Passed exams and practiced questions each reach tiers, and the first tier met by either one
     * sets the rate.
     */
    fun calculatePassRate(
        examCount: Int,
        practiceCount: Int
    ): Float {
        // With no passed exam, or 10 or fewer practiced questions, the result is 0 when nothing
        // was practiced and 10 otherwise; for example, 3 exams and 8 questions give 10f.
        if (examCount < 1 || practiceCount <= 10) {
            return if (practiceCount < 1) 0f else {
                10f
            }
        }
        //the first tier reached by either the exam count or the practice count wins
        return when {
            // Example: 4 passed exams and 50 practiced questions give 31.3, because the practice
            // count matches this earlier tier.
            examCount == 1 || practiceCount in 11..100 -> {
                31.3f
            }
            examCount == 2 || practiceCount in 101..200 -> {
                42.1f
            }
            examCount == 3 || practiceCount in 201..500 -> {
                64.7f
            }
            examCount == 4 || practiceCount in 501..800 -> {
                75.3f
            }
            examCount == 5 || practiceCount in 801..1200 -> {
                92.6f
            }
            examCount == 6 || practiceCount in 1201..1325 -> {
                95.8f
            }
            // This branch applies only when the practice count is above 1325; each exam beyond 6
            // adds 0.1, so 10 exams give 96.2.
            examCount > 6 -> {
                var rate = 95.8f + (examCount - 6) * 0.1f
                // Rounds to one decimal to remove float drift, e.g. 96.20001 becomes 962 and then
                // 96.2; from about 47 exams the value is capped at 99.9.
                rate = Math.round(rate * 10).toFloat() / 10
                if (rate > 99.9f) {
                    99.9f
                } else {
                    rate
                }
            }
            else -> {
                95.8f
            }
        }
    }

    /**
     * A null model yields an empty list rather than null.
     */
    fun buildPassRateModels(model: PassRateQuestionModel?): List<PassRateBaseModel>? {
        val list = mutableListOf<PassRateBaseModel>()
        model?.let { m ->
            val topModel = buildTopModel()
            list.add(topModel)

            addPracticeCountChart(list)

            val undoneAnalyse =
                PassRateAnalyzer().buildUndoneAnalyse().tagList
            if (CollectionUtils.isNotEmpty(undoneAnalyse)) {
                //图表
                val chartEntity = mutableListOf<Entity>()
                val undooneList = mutableListOf<PassRateUndoneModel>()
                undoneAnalyse?.forEach { d ->
                    //当前知识点下，问题总数
                    val questionCount = QuestionDao.countQuestionsOfKnowledge(d.tagId?:1)
                    if (CollectionUtils.isNotEmpty(d.questionList)) {

                        // The bar value is the share of the tag's questions still unanswered, as a
                        // percentage: 12 of 40 gives 30f.
                        chartEntity.add(
                            Entity(
                                ((d.questionList!!.size * 1f) / questionCount) * 100f,
                                object : Describable {
                                    override fun getDescription(): String? = d.tagName
                                },
                                null
                            )
                        )
                        undooneList.add(
                            PassRateUndoneModel(
                                d.tagName,
                                d.questionList?.size?.toString(),
                                d.questionList
                            )
                        )
                    }
                }
                // The chart comes first, followed by one row per tag in the sorted order from
                // buildTagItems.
                list.add(PassRateChartModel(chartEntity))
                undooneList.forEach {
                    list.add(it)
                }
            }

            // Error rows and the bottom item are added even when there are no unanswered tags.
            addErrorModels(
                m,
                list
            )
            list.add(
                PassRateBottomModel(
                    m.examType
                )
            )
        }
        return list
    }

    /**
     * 构建7天的刷题记录
     * @param list MutableList<PassRateBaseModel>
     */
    private fun addPracticeCountChart(list: MutableList<PassRateBaseModel>) {
        // The bars and their date labels both start from this start time, so the labels cover
        // seven consecutive days.
        val time = StatisticsCounter.getStartTime()
        // Uses getKemuStyle here, whereas the other reads use getSafeKemuStyle.
        val kemuStyle = KemuStyleManager.getInstance().getKemuStyle()
        val dayInfoList: List<PracticeStatisticsInfo> = DayCounter.loadRecentDayInfo(time, kemuStyle)

        val tempEntity = mutableListOf<Entity>()
        val datesShowed = getDateShowed()
        // Seven zero-valued bars are created first, so days without records still show as 0.
        for (i in 0..6) {
            val describable = object : Describable {
                override fun getDescription(): String? {
                    return datesShowed[i]
                }
            }
            tempEntity.add(Entity(0f, describable, null))
        }
        // Records are matched to bars by string equality between the record's formatted date and
        // the "MM.dd" label, so only records whose date string uses that same form fill a bar.
        if (CollectionUtils.isNotEmpty(dayInfoList)) {
            dayInfoList.forEach {
                tempEntity.forEach { e ->
                    if (e.description.description == it.dateFormatted) {
                        //max
                        var count = it.practiceCount
                        // Daily counts above 950 are drawn as 950.
                        if (count > 950) {
                            count = 950
                        }
                        e.setValue(count * 1f)
                    }
                }
            }
        }
        list.add(
            PassRatePracticeCountChartModel(
                tempEntity
            )
        )
    }

    private fun addErrorModels(
        m: PassRateQuestionModel,
        list: MutableList<PassRateBaseModel>
    ) {
        //错题列表
        if (!CollectionUtils.isEmpty(m.data)) {
            // isShowError being null counts as showing the errors; only an explicit false hides
            // them.
            if (m.isShowError != false) {
                val newTagError = ErrorStatistics(
                    m.data,
                    true
                ).tagErrorData

                // The whole error section, including its title, appears only when ErrorStatistics
                // yields tag data.
                if (newTagError != null) {
                    //本次错题
                    list.add(
                        PassRateTitleModel(
                            "本次考试错题",
                            true
                        )
                    )
                    //all error
                    val all = ExamResultErrorListItemData()
                    all.setTitle("全部错题")
                    var undoneCount = 0
                    // Counts finished wrong answers into the combined item and tallies unfinished
                    // questions separately.
                    m.data!!.forEach {
                        if (it.isFinished && it.isWrong()) {
                            all.addQuestion(it)
                            all.addErrorQuestion(it)
                        }
                        if (!it.isFinished) {
                            undoneCount++
                        }
                    }
                    // Unfinished questions count as errors: 100 questions with 8 wrong and 2
                    // unfinished give a rate of 0.1.
                    all.setErrorRate(
                        (all.errorQuestionList?.questionList?.size!! + undoneCount) * 1f / m.data!!.size
                    )
                    all.setPassed(
                        PassScoreRules.isPassed(
                            m.score,
                            m.examType
                        )
                    )
                    list.add(
                        PassRateErrorModel(
                            all
                        )
                    )
                    // Only tag groups with at least one error and a non-empty error list get their
                    // own row.
                    for (i in 0 until newTagError.size()) {
                        val listItem = newTagError.valueAt(i)
                        if (listItem.errorCount > 0 && listItem.errorQuestionList != null && listItem.errorQuestionList.questionList.size > 0) {
                            list.add(PassRateErrorModel(listItem))
                        }
                    }
                }
            }
        }
    }

    /**
     * Recomputes the same counts and rate as buildHeaderModel, then picks the labels from the
     * rate.
     */
    private fun buildTopModel(): PassRateTopModel {
        val model = PassRateTopModel()
        val currentKemu = KemuStyleManager.getInstance().getSafeKemuStyle()
        val examCount = PracticeDatabase.countPassedExams(currentKemu)
        val practiceCount = PracticeDatabase.countPracticedQuestions()
        val passRate = calculatePassRate(
            examCount,
            practiceCount
        )

        var tips = ""
        var desc = ""
        var progressDesc = ""

        // The tips set here are kept only for rates below 31.3; higher tiers overwrite them below.
        if (examCount < 1 && practiceCount < 1) {
            tips = "您还没有做过任何练习和模拟考试，小编不能掐指一算"
        } else if (examCount < 1 && practiceCount > 0 || passRate<11) {
            tips = "您的通过率太低了，要坚持进行5天练习，才能通过考试哦~"
        }

        // Cases compare the rate with the exact constants from calculatePassRate; for example, 2
        // exams and 150 questions give 42.1 and "击败了25%学员". Rates of 95.8 or more, including the
        // per-exam increments up to 99.9, fall into the last range.
        when (passRate) {
            in 0f..9f -> {
                progressDesc = "很低"
                desc = "很遗憾，您在所有学员中垫底"
            }
            10f -> {
                progressDesc = "很低"
                desc = "击败了5%学员"
            }
            31.3f -> {
                progressDesc = "较低"
                desc = "击败了13%学员"
                tips = "您离成功还差4次模拟考试，注意加强未做题训练哦~"
            }
            42.1f -> {
                progressDesc = "较低"
                desc = "击败了25%学员"
                tips = "您离成功还差3次模拟考试，多次巩固做错的题，能够有效提高分数"
            }
            64.7f -> {
                progressDesc = "良好"
                desc = "击败了50%学员"
                tips = "您离成功还差2次模拟考试，还要多注意弱项类型，进行针对性训练"
            }
            75.3f -> {
                progressDesc = "较好"
                desc = "击败了83%学员"
                tips = "您离成功还差1次模拟考试，坚持到最后才能稳稳通过"
            }
            92.6f -> {
                progressDesc = "优秀"
                desc = "击败了89%学员"
                tips = "恭喜您通过率达90%以上，可以安心去考试了，考前再冲刺一下更有把握哦"
            }
            in 95.8f..100f -> {
                progressDesc = "极好"
                desc = "击败了99%学员"
                tips = "恭喜您通过率达95%以上，考试正常发挥"
            }
            else -> {
            }
        }

        model.desc = desc
        model.progressDesc = progressDesc
        model.passRate = passRate
        model.tips = tips

        return model
    }

    /**
     * Builds seven labels, one per day from the start time, each formatted as "MM.dd".
     */
    private fun getDateShowed(): Array<String?> {
        val dateShow = arrayOfNulls<String>(7)
        val datePoint =
            StatisticsCounter.getStartTime()
        for (i in 0..6) {
            dateShow[i] =
                formatDate(datePoint + TimeUnit.DAYS.toMillis(1) * i)
        }
        return dateShow
    }

    private fun formatDate(l: Long): String {
        // Formats in the default time zone and locale; java.sql.Date is a java.util.Date, so the
        // formatter accepts it.
        return SimpleDateFormat("MM.dd").format(Date(l))
    }
}
