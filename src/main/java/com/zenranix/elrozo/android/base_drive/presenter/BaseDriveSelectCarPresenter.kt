/*
 * Builds the car-type selector row. refreshCarTypeGroup stores the group and rebuilds one chip per
 * car type inside the view's mask, keeping existing selections. Each chip's change callback
 * rebuilds all chips again, with only the tapped type selected.
 */
package com.zenranix.elrozo.android.base_drive.presenter

import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter

import com.zenranix.elrozo.android.base_drive.model.BaseDriveCarType
import com.zenranix.elrozo.android.base_drive.model.BaseDriveCarTypeGroupModel
import com.zenranix.elrozo.android.base_drive.view.BaseDriverSelectCarItemView
import com.zenranix.elrozo.android.base_drive.view.BaseDriverSelectCarView

/**
 * 基础驾驶-选择车型Presenter
 */
class BaseDriveSelectCarPresenter(view: BaseDriverSelectCarView)
    : MvpPresenter<BaseDriverSelectCarView, BaseModel>(view) {

    /**
     * Last non-null group passed in; a null argument keeps the previous one.
     */
    var carTypeGroupModel: BaseDriveCarTypeGroupModel? = null

    override fun bind(baseModel: BaseModel?) {
        refreshCarTypeGroup(baseModel as BaseDriveCarTypeGroupModel?)
    }

    /**
     * 刷新相应车的组
     */
    fun refreshCarTypeGroup(carTypeGroupModel: BaseDriveCarTypeGroupModel?) {
        if (carTypeGroupModel != null) {
            this.carTypeGroupModel = carTypeGroupModel
            refreshCarTypes(null)
        }
    }

    /**
     * 刷新选择的车型
     */
    private fun refreshCarTypes(baseDriveCarType: BaseDriveCarType?) {
        carTypeGroupModel?.run {
            // A null or empty list leaves the existing chips in place.
            if (!this.dataLists.isNullOrEmpty()) {
                view.getCarTypeMask().removeAllViews()
                // Only a real selection clears the old flags, so the initial null refresh keeps
                // whatever isSelected values the data already has.
                baseDriveCarType?.let {
                    this.dataLists?.forEach { it.isSelected = false }
                }
                this.dataLists?.forEach {
                    // Matches the same instance from dataLists, as handed back by the chip's
                    // callback.
                    if (it == baseDriveCarType) {
                        it.isSelected = true
                    }
                    val baseDriverSelectCarItemView = BaseDriverSelectCarItemView.inflate(view.getCarTypeMask())
                    val presenter = BaseDriveCarTypeItemPresenter(baseDriverSelectCarItemView)
                    presenter.bindCarType(it)
                    presenter.onCarTypeChange = {
                        refreshCarTypes(it)
                    }
                    view.getCarTypeMask().addView(baseDriverSelectCarItemView)
                }
            }
        }
    }
}
