/*
 * Binds a SelectImageModel to a picker cell in one of two modes chosen by model.type. An image
 * entry shows its file in iv with the delete button visible, and a tap on delete passes the model
 * to its deleteFun. Any other type hides delete, shows the add drawable, and a tap on the image
 * calls addFun. Callbacks are read from the model at click time, so they can be set or changed
 * after binding.
 */
package cn.callalin.android.mars.student.ui.mvp.presenter

import android.net.Uri
import android.view.View
import cn.callalin.android.mars.student.ui.model.SelectImageModel
import cn.callalin.android.mars.student.ui.mvp.view.SelectImageItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import jiakaokeyi.app.good.R
import java.io.File

class SelectImageItemPresenter(view: SelectImageItemView) : BasePresenter<SelectImageItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        bindModel(model as SelectImageModel?)
    }

    fun bindModel(model: SelectImageModel?) {
        if (model == null) {
            return
        }
        if (model.type == SelectImageModel.TYPE_ITEM) {
            bindImageItem(model)
        } else {
            bindAddItem(model)
        }
    }

    private fun bindImageItem(model: SelectImageModel) {
        // 展示删除按钮
        view.ivDelete.visibility = View.VISIBLE
        // 图片
        val imagePath = model.imagePath
        if (imagePath != null) {
            view.iv.displayImage(Uri.fromFile(File(imagePath)), -1)
        }
        // 删除点击回调
        view.ivDelete.setOnClickListener(DeleteClickListener(model))
        // Removes an add listener left by an earlier bind when this view is reused, so tapping an
        // image entry doesn't call addFun.
        view.iv.setOnClickListener(null)
    }

    private fun bindAddItem(model: SelectImageModel) {
        // 不展示删除
        view.ivDelete.visibility = View.GONE
        // 展示添加图片
        view.iv.setImageResource(R.drawable.elrozo_ic_pingjia_tjtp)
        // 添加点击回调
        view.iv.setOnClickListener(AddClickListener(model))
    }

    /**
     * Keeps the bound model so the delete callback learns which entry was tapped.
     */
    private class DeleteClickListener(private val model: SelectImageModel) : View.OnClickListener {
        override fun onClick(v: View?) {
            model.deleteFun?.invoke(model)
        }
    }

    private class AddClickListener(private val model: SelectImageModel) : View.OnClickListener {
        override fun onClick(v: View?) {
            model.addFun?.invoke()
        }
    }
}
