/*
 * Shows the title of a SchoolPkDetailModel in the view's single text field, and a null model
 * leaves the text unchanged.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import cn.callalin.android.mars.student.refactor.business.school.model.SchoolPkDetailModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkDetailContentTitleView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class SchoolPkDetailContentTitlePresenter(view: SchoolPkDetailContentTitleView) : BasePresenter<SchoolPkDetailContentTitleView,
        SchoolPkDetailModel>(view) {

    override fun bind(model: SchoolPkDetailModel) {
        renderTitle(model)
    }

    /**
     * bind always passes a non-null model, but direct callers may pass null, which does nothing.
     */
    fun renderTitle(detail: SchoolPkDetailModel?) {
        detail?.apply {
            view.tv.text = title
        }
    }
}
