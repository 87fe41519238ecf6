/*
 * Supplies list rows for TelviVikModel items: createView inflates an
 * ElrozoItemLightSimulationView, and createPresenter wraps that view in a TelviVikPresenter. Both
 * ignore the type argument.
 */
package app.brinora.adapter

import adapter.BaseAdapter2
import app.telvivik.TelviVikPresenter
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.light_voice.simulation.model.TelviVikModel
import com.zenranix.elrozo.android.light_voice.simulation.view.ElrozoItemLightSimulationView
import android.view.View
import android.view.ViewGroup

class LightSimulationAdapter : BaseAdapter2<TelviVikModel>() {
    override fun createView(parent: ViewGroup?, type: Int): MvpView {
        return ElrozoItemLightSimulationView.inflate(parent)
    }

    /**
     * The cast throws if the given view is not the ElrozoItemLightSimulationView built by
     * createView.
     */
    override fun createPresenter(view: View?, type: Int): MvpPresenter<*, *> {
        return TelviVikPresenter(view as ElrozoItemLightSimulationView)
    }
}
