/*
 * Lists coach voice entries with two row kinds chosen by each model's type field. Type 1 gets a
 * Ke3VoiceNoMoreView bound by VoiceFooterPresenter. Any other type gets a Ke3SingleVoiceItemView
 * bound by CoachVoicePresenter, which is given the base adapter's item click listener.
 */
package cn.callalin.android.mars.student.refactor.business.coach.adapter

import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.coach.model.CoachVoiceModel
import cn.callalin.android.mars.student.refactor.business.coach.view.Ke3SingleVoiceItemView
import cn.callalin.android.mars.student.refactor.business.coach.view.Ke3VoiceNoMoreView

import cn.callalin.android.mars.student.ui.base.BaseClickAdapter
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import coach.detail.CoachVoicePresenter
import coach.detail.VoiceFooterPresenter

class CoachSingleVoiceAdapter : BaseClickAdapter<CoachVoiceModel>() {

    override fun getItemViewType(position: Int): Int {
        // The model's type is passed straight through as the view type that createView and
        // createPresenter switch on. The position must be a valid index into data.
        return data[position].type
    }

    /**
     * Must match createView's mapping of viewType, or the cast to the view class fails.
     */
    override fun createPresenter(baseView: MvpView, viewType: Int): MvpPresenter<*, *> {
        when(viewType) {
            1 -> return VoiceFooterPresenter(baseView as Ke3VoiceNoMoreView)
            else -> return CoachVoicePresenter(baseView as Ke3SingleVoiceItemView, getItemClickListener())
        }
    }

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        when(viewType) {
            1 -> return Ke3VoiceNoMoreView.inflate(parent)
            else -> return Ke3SingleVoiceItemView.inflate(parent)
        }
    }
}
