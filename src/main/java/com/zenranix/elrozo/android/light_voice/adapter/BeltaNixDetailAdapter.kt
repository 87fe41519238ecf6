/*
 * Binds BeltaNixDetailModel rows in a BaseAdapter2 list: each row's view is an
 * ItemVoiceDetailView, and its presenter is a VoiceDetailPresenter built around that same view.
 */
package com.zenranix.elrozo.android.light_voice.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.coach.model.BeltaNixDetailModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import com.zenranix.elrozo.android.light_voice.view.ItemVoiceDetailView

import beltanix.VoiceDetailPresenter

import adapter.BaseAdapter2

class BeltaNixDetailAdapter : BaseAdapter2<BeltaNixDetailModel>() {

    override fun createView(parent: ViewGroup, i: Int): MvpView {
        return ItemVoiceDetailView.inflate(parent)
    }

    /**
     * The cast holds because createView returns an ItemVoiceDetailView whatever the view type.
     */
    override fun createPresenter(view: View, i: Int): MvpPresenter<*, *> {
        return VoiceDetailPresenter(view as ItemVoiceDetailView)
    }
}
