/*
 * Fills one permission guide row from a PermissionItemModel. PermissionGuideDialog's adapter
 * creates this presenter around a PermissionGuideItemView, and bind then sets the row's name,
 * description and optional image.
 */
package cn.callalin.android.core.permission.mvp

import android.view.View

import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

/**
 * 权限引导列表项的Presenter
 */
class PermissionGuideItemPresenter : BasePresenter<PermissionGuideItemView, BaseModel> {

    constructor(view: PermissionGuideItemView) : super(view)

    override fun bind(model: BaseModel) {
        // Only a PermissionItemModel is accepted; any other BaseModel makes the cast throw
        // ClassCastException.
        bindItem(model as PermissionItemModel)
    }

    fun bindItem(model: PermissionItemModel) {
        view.permissionItemDesc.text = model.desc
        view.permissionItemName.text = model.title
        // A resource id of zero or less means no image, so the image view is removed from layout.
        if (model.img > 0) {
            view.permissionItemImg.visibility = View.VISIBLE
            view.permissionItemImg.setImageResource(model.img)
        } else {
            view.permissionItemImg.visibility = View.GONE
        }
    }
}
