/*
 * Binds the school-and-coach item through two sub-presenters built on the same item view.
 * SchoolInfoPresenter fills the school row and MyFragmentSchoolCoachPresenter fills the coach
 * part. A full bind passes the model to both, while updateSchool rebinds only the school row and
 * then asks the coach presenter to refresh its unbound state.
 */
package cn.callalin.android.mars.student.refactor.business.my.presenter

import android.view.View
import cn.callalin.android.mars.student.refactor.business.my.model.MyFragmentSchoolCoachModel
import cn.callalin.android.mars.student.refactor.business.my.view.MyFragmentSchoolCoachItemView
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class MyCoachPresenter(view: MyFragmentSchoolCoachItemView) : BasePresenter<MyFragmentSchoolCoachItemView, BaseModel>(view) {
    override fun bind(model: BaseModel?) {
        // Any model other than MyFragmentSchoolCoachModel, or null, makes this cast throw.
        bindModel(model as MyFragmentSchoolCoachModel)
    }

    var rootView: View? = null
    var schoolPresenter = SchoolInfoPresenter(view)
    var coachItemPresenter = MyFragmentSchoolCoachPresenter(view)

    fun bindModel(model: MyFragmentSchoolCoachModel) {
        schoolPresenter.bindDetail(model.evtetecDetail)
        coachItemPresenter.bindSchoolCoach(model)
        updateCoach(model)
    }

    fun updateSchool(detail: EvteTecDetail?) {
        schoolPresenter.bindDetail(detail)
        coachItemPresenter.refreshUnbound()
    }

    fun updateCoach(model: MyFragmentSchoolCoachModel) {
        coachItemPresenter.bindSchoolCoach(model)
    }
}
