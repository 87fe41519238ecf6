/*
 * Binds an AdTextDataModel to an AdTextDataView. bind shows the model's str as the view's text and
 * sets a click listener that passes the same str to AdGlobals.tool.copy.
 */
package cn.callalin.android.sdk.priv.util.debug.presenter

import android.support.annotation.RestrictTo
import android.view.View
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.util.debug.model.AdTextDataModel
import cn.callalin.android.sdk.priv.util.debug.view.AdTextDataView
import cn.callalin.android.ui.framework.mvp.BasePresenter

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdTextDataPresenter(view: AdTextDataView) : BasePresenter<AdTextDataView, AdTextDataModel>(view) {

    override fun bind(model: AdTextDataModel) {
        val view = this.view
        view.text = model.str
        view.setOnClickListener(ModelClickListener(model))
    }

    /**
     * Keeps the model that bind was given, so each new bind replaces the listener and a click acts
     * on the latest model.
     */
    private class ModelClickListener(private val model: AdTextDataModel) : View.OnClickListener {
        override fun onClick(v: View?) {
            AdGlobals.tool.copy(model.str)
        }
    }

}
