/*
 * Binds a selectable label model to an item view. It shows the label's description, copies the
 * stored selection onto the view, and flips both the view's and the model's selection on each tap.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.presenter

import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryBLabelModel
import cn.callalin.android.mars.student.refactor.business.inquiry.view.InquiryBItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class InquiryBLabelPresenter (private val itemView: InquiryBItemView) : BasePresenter<InquiryBItemView, BaseModel>(itemView) {

    override fun bind(model: BaseModel?) {
        // Any non-null model of another type makes this cast throw ClassCastException.
        showLabel(model as InquiryBLabelModel?)
    }

    fun showLabel(model: InquiryBLabelModel?) {
        if (model == null) {
            return
        }
        val inquiryBLabel = model.inquiryBLabel ?: return

        val desc = inquiryBLabel.desc
        itemView.tv.text = desc
        itemView.isSelected = model.isSelected

        // The listener captures this model, and a later bind on the same view replaces it.
        itemView.setOnClickListener {
            itemView.isSelected = !itemView.isSelected
            model.isSelected = !model.isSelected
        }
    }

}
