/*
 * Shows one compared metric for two schools: a title, a text for each side and a score line built
 * from the two numbers. When isReverse is set, the order in which the two numbers reach the line
 * is swapped.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.widget.TextView

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolPkDetailModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkDetailInfoView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class SchoolPkDetailInfoPresenter(view: SchoolPkDetailInfoView) : BasePresenter<SchoolPkDetailInfoView, SchoolPkDetailModel>(view) {
    override fun bind(model: SchoolPkDetailModel?) {
        if (model == null) {
            return
        }
        view.tvTitle.text = model.title

        renderInfo(view.tv1, model.infoFloat1, model.info1)
        renderInfo(view.tv2, model.infoFloat2, model.info2)

        if (model.isReverse) {
            view.line.setScores(model.infoFloat2, model.infoFloat1)
        } else {
            view.line.setScores(model.infoFloat1, model.infoFloat2)
        }
    }

    /**
     * Uses the label when it has text. Otherwise it shows the number cut to its integer part, so
     * 4.7 with an empty label shows "4".
     */
    private fun renderInfo(view: TextView, value: Float, label: String?) {
        view.text = if (StringUtils.isEmpty(label)) value.toInt().toString() else label
    }
}
