/*
 * Renders one row of a school comparison that has two labels. Each label gets a check mark or a
 * cross, depending on whether the matching label model exists, and both labels show the same row
 * title.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.widget.TextView
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolPkDetailModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkDetailCommentItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

class SchoolPkDetailCommentPresenter(view: SchoolPkDetailCommentItemView) : BasePresenter<SchoolPkDetailCommentItemView,
        SchoolPkDetailModel>(view) {

    override fun bind(model: SchoolPkDetailModel) {
        renderComment(model)
    }

    fun renderComment(detail: SchoolPkDetailModel?) {
        detail?.apply {
            setLabelText(view.tv1, labelModel1, this)
            setLabelText(view.tv2, labelModel2, this)

            // Only the row flagged as last has its height set, to 33dp converted to pixels.
            if (detail.isLast) {
                view.layoutParams.height = DimensionUtils.dip2px(33F)
            }
        }
    }

    /**
     * A missing model greys the label, with a translucent black background and grey text, and
     * prefixes the title with a cross. For example, a null labelModel1 and the title "A" make tv1
     * read "× A". The colour literal is a Long in Kotlin, hence toInt().
     */
    private fun setLabelText(tvText: TextView, labelModel: LabelModel?, detail: SchoolPkDetailModel) {
        if (labelModel == null) {
            tvText.backgroundColor = 0x1a000000
            tvText.textColor = 0xff999999.toInt()
            tvText.text = "× ${detail.title}"
        } else {
            tvText.text = "√ ${detail.title}"
        }
    }
}
