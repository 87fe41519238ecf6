/*
 * Loads one image's url into the item view and reports a tap to an optional listener with that
 * image model.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import cn.callalin.android.mars.student.refactor.business.comment.model.Image
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolBusPicItemView
import cn.callalin.android.mars.student.ui.base.OnItemClickListener
import cn.callalin.android.ui.framework.mvp.BasePresenter

public class SchoolBusPicPresenter(view: SchoolBusPicItemView) : BasePresenter<SchoolBusPicItemView, Image>(view) {
    /**
     * Looked up on each click, so it can be assigned after bind; while it is null, taps are
     * ignored.
     */
    var imageClickListener: OnItemClickListener<Image>? = null

    override fun bind(model: Image?) {
        if(model == null) return
        view.iv.loadImage(model.url,-1)
        view.setOnClickListener({ v -> imageClickListener?.onItemClick(model) })
    }

}
