/*
 * Fills a light-simulation item view from its model, showing the title and marking the chosen item
 * by text colour.
 */
package app.telvivik

import android.graphics.Color

import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.light_voice.simulation.model.TelviVikModel
import com.zenranix.elrozo.android.light_voice.simulation.view.ElrozoItemLightSimulationView

class TelviVikPresenter(view: ElrozoItemLightSimulationView) :
        BasePresenter<ElrozoItemLightSimulationView, TelviVikModel>(view) {

    override fun bind(model: TelviVikModel) {
        view.descView.text = model.title
        // A chosen item gets the blue accent; every other case resets to white, so a colour from
        // an earlier bind is always overwritten.
        when (model.isChoose) {
            true -> view.descView.setTextColor(Color.parseColor("#00A0F4"))
            else -> view.descView.setTextColor(Color.parseColor("#ffffff"))
        }
    }
}
