/*
 * Shows a three-tile activity grid from a MarketActivityModel. bind hands the model to populate,
 * which hides the whole view unless the model carries exactly three activities and the first has a
 * background URL. Otherwise each tile gets its bean's background image and privilege text, and a
 * click opens that bean's actionUrl through UrlRouter.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.view.View
import cn.callalin.android.core.utils.StringUtils
import navigation.UrlRouter
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.MarketActivityModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.Normal3MarketActivityView
import cn.callalin.android.ui.framework.mvp.BasePresenter

/**
 * 三宫格活动presenter
 */

class Normal3MarketActivityPresenter(view: Normal3MarketActivityView) : BasePresenter<Normal3MarketActivityView, MarketActivityModel>(view) {

    private fun getMarketView(): Normal3MarketActivityView {
        return view
    }

    override fun bind(model: MarketActivityModel?) {
        populate(model)
    }

    fun populate(model: MarketActivityModel?) {
        if (model == null) {
            getMarketView().setVisibility(View.GONE)
            return
        }
        val list = model.marketActivityList
        if (list == null) {
            getMarketView().setVisibility(View.GONE)
            return
        }
        // Any other count hides the grid, so a list of two or four activities shows nothing.
        if (list.size != 3) {
            getMarketView().setVisibility(View.GONE)
            return
        }
        val bean = list[0]
        if (StringUtils.isEmpty(bean.backgroundUrl)) {
            getMarketView().setVisibility(View.GONE)
            return
        }
        getMarketView().setVisibility(View.VISIBLE)
        val viewList = getMarketView().itemViews
        for (index in viewList.indices) {
            val view = viewList[index]
            val bean = list[index]
            view.ivBack.displayImage(bean.backgroundUrl, -1)
            val tv = view.tv
            tv.text = bean.activityPrivilegeInfo
            // The lambda captures this iteration's bean, so each tile opens its own actionUrl.
            view.setOnClickListener {
                UrlRouter.open(getMarketView().getContext(), bean.actionUrl)
            }
        }
    }
}
