/*
 * Fills a courseware detail header with the model's title and total text, and either hides the
 * share button or shows it with a listener that logs an event named after the current kemu style
 * and then passes the model to CoursewareShareHelper.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.presenter

import android.view.View
import cn.callalin.android.ui.framework.mvp.BasePresenter
import comment.fetcher.CoursewareShareHelper
import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareDetailTitleModel
import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareDetailTitleView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.KemuStyleManager

/**
 * 课程详情title，由标题、总数、分享按钮组成
 */
class CoursewareDetailTitlePresenter(view: CoursewareDetailTitleView) : BasePresenter<CoursewareDetailTitleView, CoursewareDetailTitleModel>(view) {

    override fun bind(model: CoursewareDetailTitleModel) {
        updateView(model)
    }

    fun updateView(model: CoursewareDetailTitleModel) {
        view.coursewareItemTitle.text = model.title
        view.coursewareItemTotal.text = model.total
        // hideShare is nullable, and only an explicit true hides the button, so both null and
        // false show it.
        if (model.hideShare == true) {
            view.coursewareItemShare.visibility = View.GONE
        } else {
            view.coursewareItemShare.visibility = View.VISIBLE
            view.coursewareItemShare.setOnClickListener(model.let { ShareClickListener(it) })
        }
    }

    private class ShareClickListener(private val model: CoursewareDetailTitleModel) : View.OnClickListener {

        override fun onClick(v: View?) {
            val kemuStyle = KemuStyleManager.getInstance().kemuStyle
            // The kemu name is read when the button is clicked, not when the header is bound.
            ElrozoUtils.onEvent("课程页-" + kemuStyle.kemuName + "-分享")
            CoursewareShareHelper.share(model)
        }
    }
}
