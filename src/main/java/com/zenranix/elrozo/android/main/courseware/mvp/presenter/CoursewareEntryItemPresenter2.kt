/*
 * Renders one chapter entry: it builds a header with the lecture count shown in gray and fills the
 * embedded list with lecture rows through the nested adapter. A row click opens the detail screen
 * at that row's position. A header click toggles the list, rotates the arrow and sends an
 * analytics event. unbind passes on to the presenter held by the adapter.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.presenter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import com.zenranix.elrozo.android.main.courseware.activity.CoursewareDetailActivity
import com.zenranix.elrozo.android.main.courseware.model.CoursewareBaseModel
import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareEntryItemModel
import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareEntryItemTitleView
import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareEntryItemView
import com.zenranix.elrozo.android.utils.ElrozoUtils

import adapter.BaseAdapter2
import prefs.KemuStyleManager

class CoursewareEntryItemPresenter2(view: CoursewareEntryItemTitleView)
    : BasePresenter<CoursewareEntryItemTitleView, CoursewareEntryItemModel>(view) {
    var lectureAdapter: LectureAdapter? = null

    override fun bind(model: CoursewareEntryItemModel) {
        renderEntry(model)
    }

    fun renderEntry(model: CoursewareEntryItemModel) {
        // Example: index 2, chapterName "A" and 3 lectures give "第2章: A (共3课)". The prefix "第2章: A
        // " has length 7, so the span runs from 7 to 12 and covers "(共3课)". A null list makes the
        // count read "null".
        val fullTitle = "第${model.index}章: ${model.chapterName} (共${model.lectureDataList?.size}课)"
        val prefixLen = "第${model.index}章: ${model.chapterName} ".length
        val fullTitleLen = fullTitle.length
        view.cwTitle.text = buildColoredTitle(fullTitle, prefixLen, fullTitleLen)

        // The else branch clears the adapter and listener so that rows and clicks from a
        // previously bound chapter don't stay on this view.
        if (CollectionUtils.isNotEmpty(model.lectureDataList)) {
            lectureAdapter = LectureAdapter()
            lectureAdapter?.setData(model.lectureDataList as MutableList<CoursewareBaseModel>?)
            view.cwList.adapter = lectureAdapter
            // This lambda's view parameter is the clicked row, not the presenter's view. The
            // position is passed as an index into this model's lecture list.
            view.cwList.setOnItemClickListener { _, view, position, _ ->
                CoursewareDetailActivity.launch(view.context, model, position)
            }
        } else {
            view.cwList.adapter = null
            view.cwList.setOnItemClickListener(null)
        }

        // The expanded state is not stored anywhere; it is read from the list's visibility each
        // time. The arrow is at 360 when expanded and 180 when collapsed.
        view.cwRl.setOnClickListener {
            if (view.cwList.visibility == View.GONE) {
                view.cwJiantou.rotation = 360f
                view.cwList.visibility = View.VISIBLE
                ElrozoUtils.onEvent("驾考讲堂${KemuStyleManager.getInstance().kemuStyle.kemuName}列表页-章节展开")
            } else {
                view.cwList.visibility = View.GONE
                view.cwJiantou.rotation = 180f
                ElrozoUtils.onEvent("驾考讲堂${KemuStyleManager.getInstance().kemuStyle.kemuName}列表页-章节收起")
            }
        }
    }

    /**
     * If setSpan throws, for example on out-of-range indices, the error is logged and the text
     * comes back uncolored. INCLUSIVE_INCLUSIVE means text inserted at either edge of the span
     * also takes the gray.
     */
    private fun buildColoredTitle(text: String, spanFrom: Int, spanTo: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder(text)
        try {
            builder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#666666")),
                    spanFrom,
                    spanTo,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        } catch (e: Exception) {
            LogUtils.e("StudyCarJourneyDetailFragment", e.toString())
        }
        return builder
    }

    override fun unbind() {
        super.unbind()
        lectureAdapter?.unbind()
    }

    /**
     * Each row gets its own CoursewareEntryItemView and CoursewareEntryItemPresenter. The field
     * keeps only the presenter created most recently, so unbind reaches that one alone.
     */
    class LectureAdapter : BaseAdapter2<CoursewareBaseModel>() {
        var lectureItemPresenter: CoursewareEntryItemPresenter? = null

        override fun createView(parent: ViewGroup, type: Int): MvpView {
            return CoursewareEntryItemView.inflateFromContext(parent.context)
        }

        override fun createPresenter(view: View, type: Int): BasePresenter<*, *> {
            lectureItemPresenter = CoursewareEntryItemPresenter(view as CoursewareEntryItemView)
            return lectureItemPresenter!!
        }

        fun unbind() {
            lectureItemPresenter?.unbind()
        }
    }
}
