/*
 * Paints an ElrozoDividerView's background with the DividerModel's color, using DEFAULT_COLOR when
 * the model or its color is null.
 */
package com.zenranix.elrozo.android.main.presenter

import android.graphics.Color

import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.main.model.DividerModel
import com.zenranix.elrozo.android.main.view.ElrozoDividerView

class DividerPresenter(view: ElrozoDividerView) : BasePresenter<ElrozoDividerView, DividerModel>(view) {

    val DEFAULT_COLOR = Color.parseColor("")

    override fun bind(divider: DividerModel?) {
        var color = divider?.color
        if (color == null) {
            color = DEFAULT_COLOR
        }
        view.setBackgroundColor(color)
    }
}
