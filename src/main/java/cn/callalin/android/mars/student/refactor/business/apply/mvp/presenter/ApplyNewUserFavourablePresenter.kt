/*
 * Fills a new-user coupon card from a CouponModel and sets its click behaviour from the coupon's
 * status. bind hides the card for a null model. Otherwise it logs an appearance event, fills the
 * text fields and picks the countdown, expired or claimed branch. The countdown branch attaches a
 * listener that holds the model; clicking it opens a coupon dialog and runs the model's refresh
 * callback when the dialog is dismissed. The claimed branch attaches one shared companion listener
 * that logs an event and navigates, and the countdown hides the whole card when it finishes.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.support.v4.app.FragmentActivity
import android.view.View
import app.booking.StatLogger
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DimensionUtils
import navigation.UrlRouter
import cn.callalin.android.mars.student.refactor.business.apply.dialog.CouponDialogFragment
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.CouponModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyNewUserFavourableView
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.student.refactor.common.widget.MarsCountDownView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import jiakaokeyi.app.good.R

class ApplyNewUserFavourablePresenter(view: ApplyNewUserFavourableView) : BasePresenter<ApplyNewUserFavourableView, CouponModel>(view) {
    override fun bind(model: CouponModel?) {
        if (model == null) {
            view.visibility = View.GONE
        } else {
            StatLogger.logEvent("evtetec201605", "新用户福利-福利券出现")

            view.visibility = View.VISIBLE
            view.tvPrivilege.text = "${model.privilege}"
            view.tvPrivilegeInfo.text = model.privilegeInfo
            view.tvName.text = model.userName
            // A null coachName falls through to the fixed fallback text instead of the formatted
            // coach name.
            model.coachName?.let {
                view.tvLimit.text = "${CommonUtils.formatCoachName(it)}发布"
            } ?: let {
                view.tvLimit.text = "仅限驾校指定班型可用"
            }

            // 0: claimable, 2: expired, anything else: already claimed
            when (model.status) {
                0 -> showCountDown(model)
                // Only the button text is set in this branch; the listener, the countdown and the
                // badge views are not touched here.
                2 -> {
                    view.tvGet.text = "已过期"
                }
                else -> showClaimed()
            }
        }
    }


    private fun showCountDown(model: CouponModel) {
        // The listener captures this model, so a click opens the dialog for its activityId and can
        // refresh through its refreshFun.
        view.setOnClickListener(CouponReceiveClickListener(model))

        view.countDownView.visibility = View.VISIBLE
        view.countDownView.setRemainingTime(model.remainingTime)
        view.countDownView.setCountDownStyle(MarsCountDownView.CountDownStyle().apply {
            // Hex colours above Int.MAX_VALUE are Long literals, so toInt() wraps them into ARGB
            // ints; for example, 0xffffffff (4294967295) becomes -1, which is opaque white.
            colonColor = 0xffffffff.toInt()
            margin = DimensionUtils.dip2px(3f)
            textColor = 0xffef6036.toInt()
            textSize = 11f
            backgroundRes = R.drawable.bg_white_corner_4dp
            paddingHorizontal = DimensionUtils.dip2px(2f)
            paddingVertical = DimensionUtils.dip2px(2f)
        })
        // When time runs out, the whole card is hidden, not only the countdown.
        view.countDownView.onFinishListener = object : MarsCountDownView.OnFinishListener {
            override fun onFinish() {
                view.visibility = View.GONE
            }
        }
        view.countDownView.start()
        view.ivHasGot.visibility = View.GONE
        view.tvGet.text = "立即领取"
        view.tvRemind.visibility = View.GONE
    }

    private fun showClaimed() {
        view.tvGet.text = "已领取"
        view.ivHasGot.visibility = View.VISIBLE
        view.tvRemind.visibility = View.VISIBLE
        view.setOnClickListener(CouponViewClickListener)
    }

    private class CouponReceiveClickListener(private val model: CouponModel) : View.OnClickListener {
        override fun onClick(v: View?) {
            val dialog = CouponDialogFragment.FACTORY.newInstance(model.activityId)
            val activity = CallalinConfig.getCurrentActivity()
            // The cast needs the current activity to be a FragmentActivity; otherwise it throws
            // ClassCastException.
            dialog.show((activity as FragmentActivity).supportFragmentManager, "新用户显示特惠")
            // Dismissing the dialog re-runs the model's refresh callback; if refreshFun is null,
            // nothing happens.
            dialog.onDismissCallback = { model.refreshFun?.invoke() }

            StatLogger.logDefaultEvent("新用户福利-立即领取")
        }
    }

    /**
     * As a companion object, this listener is a single stateless instance shared by every
     * presenter showing a claimed coupon.
     */
    private companion object CouponViewClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            StatLogger.logEvent("evtetec201605", "新用户福利-已领取")
            UrlRouter.navigate(CallalinConfig.getContext(), "https://share.example/activity/jiakaobaodian-my-coupon/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-my-coupon&placeKey=jiakaobaodian-my-coupon")
        }
    }
}
