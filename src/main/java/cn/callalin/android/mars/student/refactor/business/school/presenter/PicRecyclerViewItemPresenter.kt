/*
 * Shows a picture thumbnail with a fallback drawable. A click logs a statistics event and then
 * hands the bound model to the optional picture click listener.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View

import cn.callalin.android.mars.student.refactor.business.school.model.PicRecyclerViewModel
import cn.callalin.android.mars.student.refactor.business.school.view.PicRecyclerViewItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter

import jiakaokeyi.app.good.R

import app.booking.StatLogger

class PicRecyclerViewItemPresenter constructor(view: PicRecyclerViewItemView) : BasePresenter<PicRecyclerViewItemView, PicRecyclerViewModel>(view) {

    /**
     * When this is null, clicks still log the event but are not forwarded.
     */
    private var onPicClickListener: OnPicClickListener? = null

    fun getOnPicClickListener(): OnPicClickListener? {
        return onPicClickListener
    }

    fun setOnPicClickListener(onPicClickListener: OnPicClickListener?) {
        this.onPicClickListener = onPicClickListener
    }

    override fun bind(model: PicRecyclerViewModel?) {
        if (model != null) {
            view.iv.displayImage(
                    model.small,
                    R.drawable.evtetec__bg_morentu)
            // The click handler captures this bind's model, and each bind replaces the previous
            // handler.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    StatLogger.logEvent("evtetec201605", "查看大图-图片列表")
                    // The field is read at click time, so a listener set after bind still receives
                    // clicks.
                    if (onPicClickListener != null)
                        onPicClickListener!!.onPicClick(model)
                }
            })
        }
    }

    interface OnPicClickListener {
        fun onPicClick(model: PicRecyclerViewModel)
    }
}
