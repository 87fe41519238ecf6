/*
 * Turns the details of two driving schools into the ordered list of row models for a side-by-side
 * comparison screen, with the first school always in the left column and the second in the right.
 * buildCompareList is the only public builder: it adds a divider, then basic info, review labels,
 * training info, optional course info and a share row. Each section is built by a private helper
 * that appends to the same list, so the call order is the display order. The comparer keeps a
 * fixed table from label id to display name and holds the scroll view that the share row's
 * callback saves. Building the label section changes the inputs, because each school's level-one
 * labels are appended to its own labels list.
 */
package cn.callalin.android.mars.student.refactor.business.school.handler

import android.util.SparseArray

import app.booking.StatLogger

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel
import cn.callalin.android.mars.student.refactor.business.school.model.Course
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolPkDetailModel
import cn.callalin.android.mars.student.refactor.business.school.model.ThroughputRateModel
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.student.refactor.common.view.SaveBitmapScrollView

import school.helper.LicenseTypeComparator

import java.util.ConcurrentModificationException
import java.util.TreeSet

/**
 * 驾校对比的比较逻辑
 *
 */
class SchoolPkComparer(private val scrollView: SaveBitmapScrollView) {

    /**
     * Table from label id to row title, matched against LabelModel.label. SparseArray keeps its
     * keys in ascending order, so the review rows come out in id order 1, 2, 3, 5, 6, 7. A label
     * with any other id, such as 4, gets no row.
     */
    private var labelNames = SparseArray<String>()
    /**
     * Column indexes into the two-slot label arrays: slot 0 holds the first school and slot 1 the
     * second.
     */
    private var left = 0
    private val right = 1

    init {
        labelNames.put(1, "规模大")
        labelNames.put(2, "拿本快")
        labelNames.put(3, "接送")
        labelNames.put(5, "约课方便")
        labelNames.put(6, "自有考场")
        labelNames.put(7, "收费透明")
    }


    /**
     * Used by the share row's callback to reach the view it saves.
     */
    fun getScrollView(): SaveBitmapScrollView {
        return scrollView
    }

    /**
     * 构建用于列表展示的对比数据
     */
    fun buildCompareList(first: EvteTecDetail, second: EvteTecDetail): List<SchoolPkDetailModel> {

        // Rows are appended in display order. Each helper adds its own section title, except
        // training, which adds a title only when it has rows.
        val pkList = ArrayList<SchoolPkDetailModel>()

        // 头
        pkList += SchoolPkDetailModel.newModelWithType(SchoolPkDetailModel.TYPE_DIVIDER)

        // 基本信息
        addBasicInfo(first, second, pkList)

        // 学员评价
        addLabelInfo(first, second, pkList)

        // 培训信息
        addTrainingInfo(first, second, pkList)

        // 课程信息，可能不存在
        if (CollectionUtils.isNotEmpty(first.courses) || CollectionUtils.isNotEmpty(second.courses)) {
            // The course section is built when at least one school has courses.
            addCourseInfo(first, second, pkList)
        }

        // 分享
        pkList += createShareItem()

        return pkList

    }

    // 分享按钮
    private fun createShareItem(): SchoolPkDetailModel {

        val item = SchoolPkDetailModel.newModelWithType(SchoolPkDetailModel.TYPE_SHARE)
        // The list's consumer runs this callback. It logs a stat event, then asks the scroll view
        // to check and save through checkAndSave(true).
        item.shareFun = {
            StatLogger.logEvent("evtetec201605", "驾校对比-保存图片")
            getScrollView().checkAndSave(true)
        }
        return item

    }

    // 基本信息
    private fun addBasicInfo(first: EvteTecDetail, second: EvteTecDetail, list: ArrayList<SchoolPkDetailModel>) {
        list += SchoolPkDetailModel.newModelWithType(SchoolPkDetailModel.TYPE_CONTENT_TITLE).apply { title = "— 基本信息 —" } // 标题

        // The rank row is always added, even when both ranks are 0, and it is flagged isReverse
        // like the distance row.
        list += createFloatItem(first.cityRank.toFloat(), second.cityRank.toFloat(), "排名").apply { isReverse = true }

        val firstCityIndex = getCityIndex(first)
        val secondCityIndex = getCityIndex(second)
        // The row is skipped only when both indexes are 0. getCityIndex also returns 0 when a
        // school has no index, so a missing index and a zero index look the same here.
        if (firstCityIndex != 0 || secondCityIndex != 0) {
            list += createFloatItem(firstCityIndex.toFloat(), secondCityIndex.toFloat(), "规模指数")
        }

        // Unlike the other rows, distance needs both values to be positive. For example, 0 and
        // 1200 produce no row.
        if (first.distance > 0 && second.distance > 0) {
            list += createFormattedItem(first.distance.toFloat(), second.distance.toFloat(), "距离").apply { isReverse = true }
        }

        // The score row is always added and carries both float and text values.
        list += createScoreItem(first.score, second.score, "评分")

    }

    // 学员评价
    private fun addLabelInfo(first: EvteTecDetail, second: EvteTecDetail, list: ArrayList<SchoolPkDetailModel>) {

        list += SchoolPkDetailModel.newModelWithType(SchoolPkDetailModel.TYPE_CONTENT_TITLE).apply { title = "— 评价信息 —" } // 标题

        // LinkedHashMap keeps the table's ascending key order. Each value is a two-slot array, and
        // a null slot means that school lacks the label.
        val map = LinkedHashMap<Int, Array<LabelModel?>>()
        val size = labelNames.size()
        for (i in 0 until size) {
            // The loop throws if the table's size changes while it is being copied.
            if (size != labelNames.size()) {
                throw ConcurrentModificationException()
            }
            val key = labelNames.keyAt(i)
            val value: String = labelNames.valueAt(i)
            map[key] = arrayOfNulls(2)
        }

        // Merging before the lookup lets level-one labels fill rows too. The merge adds them to
        // first.labels in place.
        mergeLevel1Labels(first)
        val firstLabels = first.labels
        if (firstLabels != null) {
            for (labelModel in firstLabels) {
                // Labels whose id is not in the table are skipped. If an id repeats, the later
                // label overwrites the earlier one in the slot.
                val row: Array<LabelModel?> = map[labelModel.label] ?: continue
                row[left] = labelModel
            }
        }


        mergeLevel1Labels(second)
        val secondLabels = second.labels
        if (secondLabels != null) {
            for (labelModel in secondLabels) {
                val row: Array<LabelModel?> = map[labelModel.label] ?: continue
                row[right] = labelModel
            }
        }

        // One row is added per table entry, including entries where both slots are null.
        for ((key, rows) in map) {
            val item = SchoolPkDetailModel.newModelWithType(SchoolPkDetailModel.TYPE_COMMENT)
            item.labelModel1 = rows[left]
            item.labelModel2 = rows[right]
            item.title = labelNames.get(key)
            list += item
        }

        // The section title was just added, so the list is not empty. With the six table entries,
        // the last item is a comment row, and it is flagged isLast.
        if (CollectionUtils.isNotEmpty(list)) {
            val lastItem = list[list.size - 1]
            if (lastItem.type == SchoolPkDetailModel.TYPE_COMMENT) {
                lastItem.isLast = true
            }

        }

    }

    /**
     * 将level1标签合并到标签列表中
     */
    private fun mergeLevel1Labels(evtetec: EvteTecDetail) {
        val labelModels = evtetec.labels
        val level1LabelModels = evtetec.level1Labels

        // Level-one labels are appended only when both lists exist and the level-one list has
        // items. If labels is null, the level-one labels are not shown.
        if (labelModels != null && level1LabelModels != null && !level1LabelModels.isEmpty()) labelModels.addAll(level1LabelModels)
    }

    // 培训信息
    private fun addTrainingInfo(first: EvteTecDetail, second: EvteTecDetail, list: ArrayList<SchoolPkDetailModel>) {
        // Rows are collected separately so the section title is added only when at least one row
        // exists.
        val trainingList = ArrayList<SchoolPkDetailModel>()

        addPassRateInfo(first, second, trainingList)

        // Each count row appears when either school has a positive count. A missing side then
        // shows 0.
        if (first.studentCount > 0 || second.studentCount > 0) {
            trainingList += createFloatItem(first.studentCount.toFloat(), second.studentCount.toFloat(), "学员（位）")
        }

        if (first.coachCount > 0 || second.coachCount > 0) {
            trainingList += createFloatItem(first.coachCount.toFloat(), second.coachCount.toFloat(), "教练（位）")
        }

        if (first.trainFieldCount > 0 || second.trainFieldCount > 0) {
            trainingList += createFloatItem(first.trainFieldCount.toFloat(), second.trainFieldCount.toFloat(), "训练场（个）")
        }

        if (first.examFieldCount > 0 || second.examFieldCount > 0) {
            trainingList += createFloatItem(first.examFieldCount.toFloat(), second.examFieldCount.toFloat(), "考场（个）")
        }

        if (CollectionUtils.isNotEmpty(trainingList)) {
            val item = SchoolPkDetailModel.newModelWithType(SchoolPkDetailModel.TYPE_CONTENT_TITLE)
            item.title = "— 培训信息 —"// 标题
            // The title goes in at index 0 so it sits above the rows.
            trainingList.add(0, item)
            list.addAll(trainingList)
        }

    }

    // 通过率
    private fun addPassRateInfo(first: EvteTecDetail, second: EvteTecDetail, trainingList: ArrayList<SchoolPkDetailModel>) {

        val firstRates: List<ThroughputRateModel>? = first.passingRateList
        val secondRates: List<ThroughputRateModel>? = second.passingRateList

        if (CollectionUtils.isNotEmpty(firstRates) || CollectionUtils.isNotEmpty(secondRates)) {
            // 空列表按0条计，不足的以未知填充
            val firstRateCount = if (CollectionUtils.isEmpty(firstRates)) 0 else firstRates!!.size
            val secondRateCount = if (CollectionUtils.isEmpty(secondRates)) 0 else secondRates!!.size
            val size = Math.max(firstRateCount, secondRateCount)
            for (i in 0 until size) {
                val item = SchoolPkDetailModel.newModelWithType(SchoolPkDetailModel.TYPE_INFO)
                if (firstRateCount > i) {
                    item.info1 = firstRates!![i].rate
                    val info1 = item.info1
                    if (info1 != null) {
                        item.infoFloat1 = parsePercent(info1)
                    }
                    // Rates are paired by position, not by type. When both sides have a rate, the
                    // right side's type sets the title. For example, first [type 1, type 2] and
                    // second [type 2] give row 0 the type-2 title over a type-1 rate.
                    item.title = getPassRateTitle(firstRates[i].type)
                } else {
                    item.info1 = "未知"
                }

                if (secondRateCount > i) {
                    item.info2 = secondRates!![i].rate
                    val info2 = item.info2
                    if (info2 != null) {
                        item.infoFloat2 = parsePercent(info2)
                    }
                    item.title = getPassRateTitle(secondRates[i].type)
                } else {
                    item.info2 = "未知"
                }

                trainingList += item

            }
        }
    }

    /**
     * Strips every "%" and parses the rest as a float without scaling, so "92.5%" becomes 92.5.
     * Unparsable text logs the error and yields 0.
     */
    private fun parsePercent(s: String): Float {

        var result = 0F

        if (s.contains("%")) {
            val ps = s.replace("%", "")

            try {
                result = ps.toFloat()
            } catch (e: Exception) {
                LogUtils.d("默认替换", e.message)
                result = 0F
            }

        } else {

            try {
                result = s.toFloat()
            } catch (e: Exception) {
                LogUtils.d("默认替换", e.message)

            }
        }
        return result
    }

    private fun getPassRateTitle(type: Int): String {

        // Every type other than 1, 2 or 3, including 0, gets the subject-four title.
        return when (type) {
            1 -> "科目一合格率"
            2 -> "科目二合格率"
            3 -> "科目三合格率"
            else -> "科目四合格率"
        }
    }

    private fun createFloatItem(firstValue: Float, secondValue: Float, title: String): SchoolPkDetailModel {

        // Only the float values are set here. The text fields info1 and info2 stay unset.
        val item = SchoolPkDetailModel.newModelWithType(SchoolPkDetailModel.TYPE_INFO)
        item.infoFloat1 = firstValue
        item.infoFloat2 = secondValue
        item.title = title
        return item
    }


    /**

     * 评分
     */
    private fun createScoreItem(firstScore: Float, secondScore: Float, title: String): SchoolPkDetailModel {
        val item = SchoolPkDetailModel.newModelWithType(SchoolPkDetailModel.TYPE_INFO)
        item.infoFloat1 = firstScore
        item.infoFloat2 = secondScore
        item.title = title
        // The text comes from Float.toString, so 4.5 gives "4.5" and 4 gives "4.0".
        item.info1 = firstScore.toString()
        item.info2 = secondScore.toString()
        return item
    }

    /**
     * 距离
     */
    private fun createFormattedItem(firstDistance: Float, secondDistance: Float, title: String): SchoolPkDetailModel {
        val item = SchoolPkDetailModel.newModelWithType(SchoolPkDetailModel.TYPE_INFO)
        item.infoFloat1 = firstDistance
        item.infoFloat2 = secondDistance
        item.title = title
        // The text comes from CommonUtils.formatDistance, while the float values keep the raw
        // distance.
        item.info1 = CommonUtils.formatDistance(firstDistance.toDouble())
        item.info2 = CommonUtils.formatDistance(secondDistance.toDouble())
        return item
    }

    // 班型信息
    private fun addCourseInfo(first: EvteTecDetail, second: EvteTecDetail, list: ArrayList<SchoolPkDetailModel>) {

        list += SchoolPkDetailModel.newModelWithType(SchoolPkDetailModel.TYPE_CONTENT_TITLE).apply { title = "— 班型信息 —" }// 标题

        // A null course list is treated as empty, so only the other school fills that column.
        val firstCourses = if (first.courses == null) emptyList<Course>() else first.courses
        val secondCourses = if (second.courses == null) emptyList<Course>() else second.courses

        val licenseTypeComparator = LicenseTypeComparator()
        // The TreeSet removes duplicate types and orders them with LicenseTypeComparator. Types
        // that the comparator treats as equal collapse into one group.
        val courseTypes: TreeSet<String> = TreeSet(licenseTypeComparator)

        firstCourses.forEach { courseTypes += it.type }
        secondCourses.forEach { courseTypes += it.type }

        // Each type adds a title row followed by its course rows, in the set's order.
        courseTypes.forEach { addCourseTypeInfo(firstCourses, secondCourses, list, it) }

    }

    private fun addCourseTypeInfo(firstCourses: List<Course>, secondCourses: List<Course>, list: ArrayList<SchoolPkDetailModel>, type: String) {

        // 顶头标题
        list += SchoolPkDetailModel.newModelWithType(SchoolPkDetailModel.TYPE_CONTENT_TITLE).apply { title = "【" + type + "】" }

        val firstTypeCourses = filterCoursesByType(type, firstCourses)
        val secondTypeCourses = filterCoursesByType(type, secondCourses)

        // Courses of one type are paired by position. For example, 3 courses on the left and 1 on
        // the right give 3 rows, and course2 is null in rows 2 and 3.
        val max = Math.max(firstTypeCourses.size, secondTypeCourses.size)

        for (i in 0 until max) {

            val courseItem = SchoolPkDetailModel.newModelWithType(SchoolPkDetailModel.TYPE_COURSE)

            if (firstTypeCourses.size > i) {
                courseItem.course1 = firstTypeCourses.get(i)
            }

            if (secondTypeCourses.size > i) {
                courseItem.course2 = secondTypeCourses.get(i)
            }

            // max is at least 1 because the type was collected from firstCourses or secondCourses,
            // so each type group gets exactly one last row.
            if (i == max - 1) courseItem.isLast = true

            list += courseItem

        }

    }

    /**
     * Type match is an exact string comparison and keeps the list's original order.
     */
    private fun filterCoursesByType(type: String, list: List<Course>): List<Course> = list.filter { it.type == type }

    private fun getCityIndex(evteTecDetail: EvteTecDetail): Int {
        // A missing index is reported as 0, so the scale-index row can be left out.
        return if (evteTecDetail.index == null) 0 else evteTecDetail.index.cityIndex
    }

}
