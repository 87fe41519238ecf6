/*
 * Binds one school list row by delegating to SchoolListItemPresenter. bind casts the generic model
 * to SchoolListModel, which throws for any other subtype. It copies the list model's from value
 * onto the item model and builds a new item presenter on the same view. The item's activity click
 * is forwarded to callback with the outer list model.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import event.ClickListener

class SchoolListPresenter(view: SchoolListItemView, private val logString: String?) : BasePresenter<SchoolListItemView, BaseListModel>(view) {

    /**
     * Read only when a click happens, so it can be assigned before or after bind.
     */
    var callback : ClickListener<in BaseListModel>? = null

    override fun bind(model: BaseListModel?) {
        model?.let {
            val schoolListModel = model as SchoolListModel
            val schoolModel = schoolListModel.schoolListItemModel
            schoolModel?.let {
                // Copied before binding so the item presenter sees the row's from value.
                schoolModel.from = schoolListModel.from
                val schoolListItemPresenter = SchoolListItemPresenter(view, logString)
                schoolListItemPresenter.bindSchoolListItem(schoolModel)
                schoolListItemPresenter.setActivityClickListener {
                    // The outer list model, not schoolModel, is passed so the receiver gets the
                    // BaseListModel it is typed for.
                    callback?.onClick(model)
                }
            }
        }
    }
}
