/*
 * One image-picker entry: either a chosen image file path with a delete callback, or an add entry
 * with an add callback.
 */
package cn.callalin.android.mars.student.ui.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class SelectImageModel : BaseModel {
    /**
     * SelectImageItemPresenter binds any value other than TYPE_ITEM as the add entry.
     */
    var type = TYPE_ITEM

    var imagePath: String? = null

    var deleteFun: ((SelectImageModel) -> Unit)? = null

    var addFun: (() -> Unit)? = null

    companion object {
        @JvmStatic
        val TYPE_ITEM = 0

        @JvmStatic
        var TYPE_ADD = 1
            private set
    }
}
