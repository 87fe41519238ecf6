/*
 * Fills a numbered learning-step row with its order, its title and its content, showing the
 * content only when it is non-empty.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.school.model.LearnProcessModel
import cn.callalin.android.mars.student.refactor.business.school.view.LearnProcessItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class LearnProcessPresenter(view: LearnProcessItemView) : BasePresenter<LearnProcessItemView, LearnProcessModel>(view) {

    override fun bind(model: LearnProcessModel?) {
        if (model != null) {
            view.tvOrder.text = model.order.toString()
            view.tvTitle.text = model.title
            if (StringUtils.isEmpty(model.content)) {
                view.tvContent.visibility = View.GONE
            } else {
                view.tvContent.visibility = View.VISIBLE
                view.tvContent.text = model.content
            }

            // The connector line is hidden only for a last step with no content. A last step with
            // content, or a non-last step without content, keeps the line visible.
            view.line.visibility = if (model.isLast && StringUtils.isEmpty(model.content)) View.GONE else View.VISIBLE
        }
    }
}
