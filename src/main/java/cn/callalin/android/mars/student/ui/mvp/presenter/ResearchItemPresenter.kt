/*
 * Binds a two-option question (rlNo as index 0, rlYes as index 1) to a row and records the chosen
 * option in the model. bind casts its model to QuestionModel, shows the number and title, clears
 * both option layouts, then wires the clicks. A click sets model.selectIndex and the selected
 * state of both layouts.
 */
package cn.callalin.android.mars.student.ui.mvp.presenter

import cn.callalin.android.mars.student.refactor.business.school.model.QuestionModel
import cn.callalin.android.mars.student.ui.mvp.view.ResearchItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class ResearchItemPresenter(view: ResearchItemView) : BasePresenter<ResearchItemView, BaseModel>(view) {
    /**
     * Highest option index, so maxSize - i gives the other option: 1 - 0 = 1 and 1 - 1 = 0.
     */
    private val maxSize = 1

    override fun bind(model: BaseModel?) {
        bindQuestion(model as QuestionModel?)
    }

    fun bindQuestion(model: QuestionModel?) {
        if (model == null) {
            return
        }

        view.tvNum.text = "" + model.num
        view.tvTitle.text = model.title
        // The range 0..maxSize is inclusive, so it covers both options, and relativeLayouts needs
        // at least two entries.
        for (j in 0..maxSize) {
            view.relativeLayouts[j].isSelected = false
        }

        view.rlNo.setOnClickListener { selectOption(0, model) }
        view.rlYes.setOnClickListener { selectOption(1, model) }
    }

    // Selecting one option deselects the other one
    private fun selectOption(i: Int, model: QuestionModel) {
        // Tapping the option that is already selected does nothing, so the choice can't be cleared
        // by tapping it again.
        if (!view.relativeLayouts[i].isSelected) {
            model.selectIndex = i
            view.relativeLayouts[i].isSelected = true
            view.relativeLayouts[maxSize - i].isSelected = false
        }
    }
}
