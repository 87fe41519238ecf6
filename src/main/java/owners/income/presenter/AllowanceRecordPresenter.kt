/*
 * Fills one allowance-record row: bind copies the model's description, formatted creation time and
 * allowance amount into the view's three text fields. A null model changes nothing, so the row
 * keeps whatever text it already held.
 */
package owners.income.presenter

import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.saturn.owners.income.model.AllowanceRecordModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import owners.income.view.AllowanceRecordView

class AllowanceRecordPresenter(view: AllowanceRecordView) : BasePresenter<AllowanceRecordView, AllowanceRecordModel>(view) {

    override fun bind(model: AllowanceRecordModel?) {
        fillFields(model)
    }

    private fun fillFields(model: AllowanceRecordModel?) {
        if (model != null) {

            view.desc.text = model.description
            view.time.text = DateUtils.formatTime(model.createTime)
            view.count.text = model.allowance
        }
    }
}
