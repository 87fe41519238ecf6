/*
 * Binds the exam-route title bar. It shows the exam place's name, and when placeList is non-empty
 * it also shows a tappable subtitle with a right icon that opens ExamRoomDialog with that list.
 * Without an examPlaceModel the whole view is hidden instead.
 */
package com.zenranix.elrozo.android.paid_video.presenter

import android.support.v4.app.FragmentActivity
import android.view.View
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import app.route.dialog.ExamRoomDialog
import com.zenranix.elrozo.android.paid_video.model.ExamRouteTitleModel
import com.zenranix.elrozo.android.paid_video.view.ExamRouteLineVideoTitleView

class ExamRouteTitlePresenter(view: ExamRouteLineVideoTitleView?) : BasePresenter<ExamRouteLineVideoTitleView, ExamRouteTitleModel>(view) {

    override fun bind(model: ExamRouteTitleModel?) {
        if (model?.examPlaceModel != null) {
            val placeList = model.placeList
            view.apply {
                subTitle.apply {
                    // The subtitle and its icon follow one visibility rule, so a null or empty
                    // placeList hides both.
                    if (placeList != null && !placeList.isEmpty()) {
                        visibility = View.VISIBLE
                        rightIcon.visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                        rightIcon.visibility = View.GONE
                    }
                }
                title.text = model.examPlaceModel.name
                subTitle.setOnClickListener {
                    // The hosting activity is looked up from the subtitle at click time. The
                    // dialog needs a FragmentActivity for its fragment manager, so any other host
                    // makes the tap do nothing.
                    val activity = ActivityUtils.getActivity(this)
                    if (activity is FragmentActivity && placeList != null && !placeList.isEmpty()) {
                        ExamRoomDialog.show(activity, activity.supportFragmentManager, placeList)
                    }
                }
            }
        } else {
            view.visibility = View.GONE
        }
    }
}
