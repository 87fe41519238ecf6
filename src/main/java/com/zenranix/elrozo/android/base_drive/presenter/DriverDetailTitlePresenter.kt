/*
 * Shows a title and subtitle from a BaseDriveTitleModel. Later binds are ignored, so the text
 * stays that of the first model even if the view is rebound with other data.
 */
package com.zenranix.elrozo.android.base_drive.presenter

import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import com.zenranix.elrozo.android.base_drive.model.BaseDriveTitleModel
import com.zenranix.elrozo.android.base_drive.view.BaseDriverDetailTitleView

class DriverDetailTitlePresenter(view: BaseDriverDetailTitleView) : MvpPresenter<BaseDriverDetailTitleView, BaseModel>(view) {
    // Title is filled only on the first bind
    private var bound = false
    private var currentCarType: String? = ""

    /**
     * Any other model type makes this cast throw ClassCastException.
     */
    override fun bind(model: BaseModel) {
        fillTitle(model as BaseDriveTitleModel)
    }

    fun fillTitle(model: BaseDriveTitleModel) {
        if (!bound) {
            this.currentCarType = model.currentCarType
            view.title.text = model.title
            view.subTitle.text = model.subTitle
            bound = true
        }
    }

}
