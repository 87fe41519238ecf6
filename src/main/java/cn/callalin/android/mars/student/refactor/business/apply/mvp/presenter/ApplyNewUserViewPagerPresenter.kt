/*
 * Shows a model's coupons in a ViewPager, or hides the pager when the model or its coupon list is
 * null or empty. Before building the adapter, bind copies the model's refreshFun onto every
 * coupon. That lets each coupon card refresh the whole activity model. It then installs a page
 * transformer and opens on the second page when there is one.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.view.View
import app.rankfirst.CouponPagerAdapter
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.MarketActivityModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyNewUserViewPagerView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class ApplyNewUserViewPagerPresenter(view: ApplyNewUserViewPagerView) : BasePresenter<ApplyNewUserViewPagerView, MarketActivityModel>(view) {

    override fun bind(model: MarketActivityModel?) {
        model?.let {
            val couponList = model.couponList
            couponList?.let {
                if (couponList.isEmpty()) {
                    view.visibility = View.GONE
                    return
                }
                // Propagation happens before the adapter is created, so every page already carries
                // the refresh callback.
                couponList.forEach {
                    it.refreshFun = model.refreshFun
                }
                view.visibility = View.VISIBLE
                view.setCoupons(couponList)
                // Setting the limit to the coupon count keeps every page alive instead of
                // recreating pages during swipes.
                view.viewPager.offscreenPageLimit = couponList.size
                view.viewPager.setPageTransformer(true, ScalePageTransformer())
                val pagerAdapter = CouponPagerAdapter(couponList)


                view.viewPager.adapter = pagerAdapter
                // With two or more coupons, the pager opens on index 1; with 3 coupons, for
                // example, the middle one shows first with a neighbour on each side.
                if (couponList.size >= 2) {
                    view.viewPager.currentItem = 1
                }

            } ?: let {
                view.visibility = View.GONE
            }
        } ?: let {
            view.visibility = View.GONE
        }
    }
}
