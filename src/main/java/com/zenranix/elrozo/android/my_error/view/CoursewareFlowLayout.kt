/*
 * Lays out one text chip per courseware lecture model, each showing the lecture's title and its
 * error-question count. setListTextViews reuses the children already in the layout. It rebinds
 * them, hides any left over, and creates new TextViews only for positions past the current child
 * count. The style setters change only chips bound after they are called, so call them before
 * setListTextViews. A click on a chip reports its index to the single registered listener.
 */
package com.zenranix.elrozo.android.my_error.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.core.utils.CollectionUtils
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.my_error.model.ErrorListCourseWareLectureModel
import com.zenranix.elrozo.android.ui.common.FlowLayout
import com.zenranix.elrozo.android.utils.ElrozoUtils
import org.jetbrains.anko.textColor

class CoursewareFlowLayout(context: Context?, attrs: AttributeSet?) : FlowLayout(context, attrs) {


    private var itemClickListener: OnItemClickListener? = null

    /**
     * Default chip style: background drawable, text size in sp, and whether chips accept clicks.
     */
    private var singleChildBackgroundId = R.drawable.courseware__round_corner_white_shape
    private var textViewDipSize = 12
    private var itemClickable = true


    /**
     * Sets 8dp of spacing between rows and between chips in a row.
     */
    init {
        setLineSpacing(ElrozoUtils.dipToPx(8F).toInt())
        setColumnSpacing(ElrozoUtils.dipToPx(8F).toInt())
    }

    fun setSingleChildBackgroundId(singleChildBackgroundId: Int) {
        this.singleChildBackgroundId = singleChildBackgroundId
    }

    fun setTextViewDipSize(textViewDipSize: Int) {
        this.textViewDipSize = textViewDipSize
    }

    fun setItemClickable(itemClickable: Boolean) {
        this.itemClickable = itemClickable
    }

    public fun setListTextViews(entryModels: List<ErrorListCourseWareLectureModel>?) {
        // A null or empty list hides all current chips and returns early.
        if (CollectionUtils.isEmpty(entryModels)) {
            for (index in 0 until childCount) {
                getChildAt(index).visibility = View.GONE
            }
            return
        }
        val childViewSum = childCount
        // The early return above has already ruled out a null list, so the non-null assertion
        // cannot fail here.
        val listSum = entryModels?.size!!

        // Covers both the existing children and the models. With 3 children and 5 models, indexes
        // 0 to 2 are rebound and 3 to 4 are created. With 5 children and 2 models, indexes 0 to 1
        // are rebound and 2 to 4 are hidden.
        for (index in 0 until Math.max(childViewSum, listSum)) {
            val v = getChildAt(index)
            // getChildAt returns null once index reaches childCount. Each addView raises
            // childCount by one, so the next index is also new.
            if (v == null) {
                val model = entryModels[index]
                val textView = TextView(context)
                // The listener keeps the index from when the view was created, and reused views
                // keep that same position.
                textView.setOnClickListener({ _ ->
                    itemClickListener?.onItemClick(index)
                })
                bindTextView(textView, model)
                textView.setPadding(ElrozoUtils.dipToPx(15F).toInt(), ElrozoUtils.dipToPx(7F).toInt(), ElrozoUtils.dipToPx(15F).toInt(), ElrozoUtils.dipToPx(7F).toInt())
                val params = MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(textView, params)
            } else {
                // This branch is reached only for existing children, so surplus chips are hidden
                // rather than removed and can be shown again later.
                if (index >= entryModels.size) {
                    v.visibility = View.GONE
                } else {
                    v.visibility = View.VISIBLE
                    // Children that are not TextViews are made visible but are not rebound.
                    if (v is TextView) {
                        bindTextView(v, entryModels[index])
                    }
                }
            }
        }
    }

    private fun bindTextView(textView: TextView, model: ErrorListCourseWareLectureModel) {
        textView.isClickable = itemClickable
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textViewDipSize.toFloat())
        textView.setBackgroundResource(singleChildBackgroundId)
        textView.textColor = Color.parseColor("#333333")
        // The text is the title followed by the error-question count, for example "Lecture 2 4". A
        // null question list shows 0.
        textView.text = model.coursewareTitle + " " + (model.errorQuestionList?.size ?: 0)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
