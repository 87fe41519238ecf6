/*
 * Feeds CityListVoiceModel rows to a recycler, pairing each inflated VoiceChooseCityView with a
 * ChooseCityPresenter, and caps how many rows are shown.
 */
package com.zenranix.elrozo.android.light_voice.adapter

import android.view.ViewGroup

import com.zenranix.elrozo.android.light_voice.model.CityListVoiceModel
import com.zenranix.elrozo.android.light_voice.view.VoiceChooseCityView

import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import beltanix.ChooseCityPresenter

import recycler.BaseRecyclerAdapter

class CityListVoiceAdapter : BaseRecyclerAdapter<CityListVoiceModel>() {

    // Shows at most six entries
    override fun getItemCount(): Int {
        // A null list counts as 0 rows, 4 items give 4, and 9 items give 6, so entries past the
        // sixth are not bound.
        return when {
            dataList == null -> 0
            dataList.size < 6 -> dataList.size
            else -> 6
        }
    }

    override fun createPresenter(view: MvpView?, i: Int): MvpPresenter<*, *> {
        return ChooseCityPresenter(view as VoiceChooseCityView)
    }

    override fun createView(parent: ViewGroup?, i: Int): MvpView {
        return VoiceChooseCityView.inflate(parent)
    }
}
