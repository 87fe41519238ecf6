/*
 * Builds the category tabs above a picture list once. On the first non-null model it inflates one
 * text tab into view.classify per upload type and selects the tab whose code is 0. It then wires
 * child clicks and forwards each selection to onItemSelectListener. Later binds change nothing.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.LayoutInflater
import android.widget.TextView

import cn.callalin.android.mars.student.refactor.business.school.model.PicRecyclerViewModel
import cn.callalin.android.mars.student.refactor.business.school.view.PicRecyclerViewClassifyHeaderView
import cn.callalin.android.mars.student.ui.select.OnItemSelectListener
import cn.callalin.android.mars.student.ui.select.SelectItem
import cn.callalin.android.ui.framework.mvp.BasePresenter

import jiakaokeyi.app.good.R

class PicRecyclerViewClassifyPresenter constructor(view: PicRecyclerViewClassifyHeaderView) : BasePresenter<PicRecyclerViewClassifyHeaderView, PicRecyclerViewModel>(view) {

    /**
     * This is read at selection time, so it can be assigned before or after bind.
     */
    var onItemSelectListener: OnItemSelectListener? = null

    // Header tabs are added only on the first bind
    var loaded = false

    companion object {

        val ALL = 0

        var STUDENT = 2

        var COACH = 1

        var SCHOOL = 3

        val labels = arrayOf("全部", "教练上传", "学员上传", "驾校上传")
    }

    override fun bind(model: PicRecyclerViewModel?) {
        if (model != null && !loaded) {
            // The flag is set before the list is checked, so a first model with a null list still
            // blocks tabs from any later bind.
            loaded = true
            val upLoadTypeList = model.upLoadTypeList
            if (upLoadTypeList != null) {
                for (upLoadTypeModel in upLoadTypeList) {
                    // The tab is inflated against the container for its layout params but not
                    // attached, so addView adds it exactly once.
                    val headerView = LayoutInflater
                            .from(view.context)
                            .inflate(R.layout.pic_recycler_header,
                                    view.classify,
                                    false) as TextView
                    headerView.text = upLoadTypeModel.name
                    view.classify.addView(headerView)
                    // Every tab whose code is 0 is passed to selectView in turn.
                    if (upLoadTypeModel.code == 0) {
                        view.classify.selectView(headerView)
                    }
                }
            }
            // This runs after all tabs have been added.
            view.classify.bindChildClicks()
            view.classify.setOnItemSelectListener(object : OnItemSelectListener {
                override fun onItemSelected(item: SelectItem) {
                    // Selections made while no listener is set are dropped.
                    if (onItemSelectListener != null) {
                        onItemSelectListener!!.onItemSelected(item)
                    }
                }
            })
        }
    }

}
