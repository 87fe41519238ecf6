/*
 * Lists ElrozoCoachVoiceModel items, where each row is an ElrozoKe3SingleVoiceItemView driven by a
 * SingleVoicePresenter that also receives the adapter's item click listener.
 */
package com.zenranix.elrozo.android.light_voice.adapter

import android.view.ViewGroup

import cn.callalin.android.mars.student.ui.base.BaseClickAdapter
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import com.zenranix.elrozo.android.light_voice.model.ElrozoCoachVoiceModel
import com.zenranix.elrozo.android.light_voice.view.ElrozoKe3SingleVoiceItemView

import beltanix.SingleVoicePresenter

class ElrozoCoachVoiceAdapter :BaseClickAdapter<ElrozoCoachVoiceModel>(){


    /**
     * The row's view type is the model's own type field, but createView ignores it and inflates
     * the same view for every type.
     */
    override fun getItemViewType(position: Int): Int {
        return (getData()[position] as ElrozoCoachVoiceModel).type
    }

    override fun createView(parent: ViewGroup, i: Int): MvpView {
       return ElrozoKe3SingleVoiceItemView.inflate(parent)
    }

    override fun createPresenter(baseView: MvpView, i: Int): MvpPresenter<*, *> {
        return SingleVoicePresenter(baseView as ElrozoKe3SingleVoiceItemView,getItemClickListener())

    }

}
