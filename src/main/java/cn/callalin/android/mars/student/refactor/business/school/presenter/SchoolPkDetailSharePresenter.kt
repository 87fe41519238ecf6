/*
 * Wires the share button so that each tap calls the model's share function.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import cn.callalin.android.mars.student.refactor.business.school.model.SchoolPkDetailModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailPkShareBtnView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class SchoolPkDetailSharePresenter(view: SchoolDetailPkShareBtnView) : BasePresenter<SchoolDetailPkShareBtnView, SchoolPkDetailModel>(view) {

    override fun bind(model: SchoolPkDetailModel?) {
        if (model == null) {
            return
        }
        // Rebinding replaces the listener, so a tap uses the latest bound model. A null shareFun
        // makes the tap do nothing.
        view.setOnClickListener {
            model.shareFun?.invoke()
        }
    }
}
