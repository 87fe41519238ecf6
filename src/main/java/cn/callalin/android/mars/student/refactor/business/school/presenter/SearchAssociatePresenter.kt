/*
 * Renders one search suggestion row according to its type. Schools show evtetecName with a fixed
 * school label and icon. The getTaldator type shows name plus evtetecName, and coaches show only
 * the name; both use the coach label and icon. Tapping the row passes the model to
 * itemClickListener.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchAssociateModel
import cn.callalin.android.mars.student.refactor.business.school.view.SearchAssociateItemView
import cn.callalin.android.mars.student.ui.base.OnItemClickListener
import cn.callalin.android.ui.framework.mvp.BasePresenter

import jiakaokeyi.app.good.R

class SearchAssociatePresenter(view: SearchAssociateItemView) : BasePresenter<SearchAssociateItemView, SearchAssociateModel>(view) {
    /**
     * The listener is read when a tap happens, not at bind, so it can be set before or after bind.
     * setOnItemClickListener assigns this same field.
     */
    var itemClickListener: OnItemClickListener<SearchAssociateModel>? = null
    override fun bind(model: SearchAssociateModel?) {
        if (model == null) {
            return
        }
        val type = model.type
        if (type == SearchAssociateModel.getSchool()) {
            renderEvtetec(model)
        } else if (type == SearchAssociateModel.getTaldator()) {
            renderNameAndEvtetec(model)
        } else if (type == SearchAssociateModel.getCoach()) {
            renderName(model)
        }
        // A type matching none of the three getters keeps the texts and icon from the previous
        // bind, but the click listener is still set.
        view.setOnClickListener {
            itemClickListener?.onItemClick(model)
        }
    }

    private fun renderEvtetec(model: SearchAssociateModel) {
        view.tv.text = model.evtetecName
        view.tvKind.text = "驾校"
        view.ivKind.setImageResource(R.drawable.elrozo_ic_sousuo_jx)
    }

    private fun renderNameAndEvtetec(model: SearchAssociateModel) {
        renderFullName(model)
        renderCoachKind()
    }

    private fun renderName(model: SearchAssociateModel) {
        view.tv.text = model.name
        renderCoachKind()
    }

    private fun renderFullName(model: SearchAssociateModel) {
        val fullName = model.name + " " + model.evtetecName
        view.tv.text = fullName
    }

    private fun renderCoachKind() {
        view.tvKind.text = "教练"
        view.ivKind.setImageResource(R.drawable.elrozo_ic_sousuo_jl)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<SearchAssociateModel>) {
        itemClickListener = onItemClickListener
    }
}
