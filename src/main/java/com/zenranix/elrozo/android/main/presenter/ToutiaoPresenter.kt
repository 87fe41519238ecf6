/*
 * Shows the headline block once per presenter by passing the bound model's toutiaoHomeData to an
 * ElrozoToutiaoPresenter built on the same view.
 */
package com.zenranix.elrozo.android.main.presenter

import cn.callalin.android.qichetoutiao.lib.mvp.data.homefocus.ElrozoToutiaoPresenter
import cn.callalin.android.qichetoutiao.lib.mvp.data.homefocus.ElrozoToutiaoView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.main.model.ToutiaoModel

class ToutiaoPresenter(view: ElrozoToutiaoView) : BasePresenter<ElrozoToutiaoView, ToutiaoModel>(view) {
    /**
     * Public and mutable; once it is true, later binds skip showData, so only setting it back to
     * false allows a reload.
     */
    var toutiaoLoaded = false
    val homeFocusHelper: ElrozoToutiaoPresenter = ElrozoToutiaoPresenter(view)

    override fun bind(model: ToutiaoModel) {
        loadToutiao(model)
    }

    fun loadToutiao(toutiaoModel: ToutiaoModel) {
        if (!toutiaoLoaded) {
            homeFocusHelper.showData(toutiaoModel.toutiaoHomeData)
            toutiaoLoaded = true
        }
    }
}
