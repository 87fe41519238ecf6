/*
 * Fills the mine-page coupon row from login state and stored coupon data, and opens the coupon
 * page when the row is clicked. bind goes through bindCouponModel, which skips a null model,
 * refreshes the row through updateCouponInfo and then sets the listener; updateCouponInfo can also
 * be called on its own to refresh. The red-dot flag is kept in AppPreferences and is cleared by a
 * click that finds the dot visible.
 */
package cn.callalin.android.mars.student.refactor.business.my.presenter

import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import navigation.UrlRouter
import cn.callalin.android.mars.student.refactor.business.my.model.MineCouponModel
import cn.callalin.android.mars.student.refactor.business.my.view.MineMyCouponItemView
import cn.callalin.android.mars.student.refactor.common.utils.AppPreferences
import cn.callalin.android.ui.framework.mvp.BasePresenter
import app.booking.StatLogger

class MineCouponPresenter(view: MineMyCouponItemView) : BasePresenter<MineMyCouponItemView, MineCouponModel>(view) {

    override fun bind(model: MineCouponModel?) {
        bindCouponModel(model)
    }

    fun bindCouponModel(model: MineCouponModel?) {
        model?.let {

            updateCouponInfo()

            this.view.setOnClickListener {
                // The stored flag is cleared only while the dot is showing, so later clicks just
                // log the event and open the page.
                if (view.redDot.visibility == View.VISIBLE) {
                    AppPreferences.clearCouponRedDot()
                    view.redDot.visibility = View.INVISIBLE
                }
                StatLogger.logEvent("evtetec201605", "我的-我的优惠券")
                UrlRouter.openUrl(CallalinConfig.getContext(), "https://share.example/activity/my-coupon/?shareProduct=app&shareKey=my-coupon&placeKey=my-coupon")
            }
        }
    }

    fun updateCouponInfo() {
        // When logged out, both values fall back to 0 and false whatever is stored, so the row
        // shows no count and no dot.
        val couponNum = if (AccountManager.getInstance().isLogin) AppPreferences.getMyCouponNum() else 0
        val couponRedDotShown = if (AccountManager.getInstance().isLogin) AppPreferences.isCouponRedDotShown() else false
        view.redDot.visibility = if (couponRedDotShown) View.VISIBLE else View.INVISIBLE
        // With 3 stored coupons the label reads 可用3张; with 0 it becomes GONE, while the dot above
        // uses INVISIBLE and keeps its space.
        if (couponNum > 0) {
            view.tvCouponNum.visibility = View.VISIBLE
            view.tvCouponNum.text = "可用" + couponNum + "张"
        } else {
            view.tvCouponNum.visibility = View.GONE
        }
    }
}
