/*
 * Binds a home-page entry card. It shows the model's detailImage, and on tap it routes to
 * actionUrl through UrlRouter and logs an entry event tagged with the current kemu style name.
 */
package com.zenranix.elrozo.android.paid_video.presenter

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.main.model.MainExamRouteLineVideoModel
import com.zenranix.elrozo.android.paid_video.view.MainKemuExamRouteLineItemView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import navigation.UrlRouter
import prefs.KemuStyleManager

class MainExamRouteLinePresenter(view: MainKemuExamRouteLineItemView) : BasePresenter<MainKemuExamRouteLineItemView, MainExamRouteLineVideoModel>(view) {

    override fun bind(model: MainExamRouteLineVideoModel) {
        view.imageView.displayImage(model.detailImage, 0)
        view.setOnClickListener {
            // An empty actionUrl makes the tap do nothing, and no event is logged.
            if (StringUtils.isNotEmpty(model.actionUrl)) {
                UrlRouter.navigate(model.actionUrl)
                ElrozoUtils.onEvent("驾考首页-${KemuStyleManager.getInstance().kemuStyle.kemuName}-考场路线-视频入口")
            }
        }
    }
}
