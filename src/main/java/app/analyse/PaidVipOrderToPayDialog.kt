/*
 * Shows a non-cancelable dialog about an unpaid order, with a coupon amount taken from the order
 * model, and moves the user on to a payment page. `show` stores the order model on a new instance
 * before display, and `bindViews` reads it when the view is created. Pressing the pay button
 * either goes straight to `navigateToPay` or, for a logged-out user, starts login. `LoginReceiver`
 * then catches the login broadcast and calls `sendCoupon`, which navigates once the coupon request
 * ends. The receiver is registered in `onCreateView` and removed in `onDestroyView`, so it only
 * listens while the view exists.
 */
package app.analyse

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.synchronization.style.KemuStyle

import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.VipOrderGuideModel
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.LoginHelper
import com.zenranix.elrozo.android.utils.StatisticsUtils

import app.vip.api.VipApi
import app.briromex.PaidVipManager
import prefs.SolraTixManager
import prefs.KemuStyleManager
import app.dialog.manager.DialogFragmentShower

import jiakaokeyi.app.good.R

class PaidVipOrderToPayDialog : SafeDialogFragment() {
    /**
     * Set only by `show` before the dialog is displayed; null is tolerated everywhere and falls
     * back to no kemu name and a zero coupon.
     */
    private var orderModel: VipOrderGuideModel? = null
    /**
     * One tag is passed to both the statistics call and whichever payment page opens, so both
     * carry the same value.
     */
    private val statTag = "41"
    private val loginReceiver = LoginReceiver()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_paid_vip_order_number_to_pay, container, false)
        bindViews(view)
        initReceiver()
        return view
    }

    private fun initReceiver() {
        val intentFilter = IntentFilter("cn.callalin.android.account.ACTION_LOGINED")
        // Registered on the application context rather than the activity, so it must be removed
        // with that same context in `onDestroyView`.
        CallalinConfig.getContext().registerReceiver(loginReceiver, intentFilter)
    }

    private fun bindViews(view: View?) {
        if (view == null) {
            dismiss()
            return
        }
        // Any kemu value other than 1 to 4, or a missing model, gives `KEMU_NULL`, and the text
        // then leaves out the bracketed name.
        val kemuStyle = toKemuStyle(orderModel?.kemu)
        val kemuDesc = if (kemuStyle == KemuStyle.KEMU_NULL) "" else "《${kemuStyle.kemuName}》"
        // A null price counts as 0, and the amount is divided by 100 before display; with whole
        // numbers, 1500 shows as 15.
        val coupon = (orderModel?.couponPrice ?: 0) / 100
        val desc = "您有一个$kemuDesc" + "订单未支付，送您一张立减${coupon}元券，有效期24小时，快去使用吧"
        val tvDesc = view.findViewById<TextView>(R.id.desc)
        val tvPrice = view.findViewById<TextView>(R.id.price)
        tvDesc?.text = desc
        tvPrice?.text = "$coupon"
        view.findViewById<View>(R.id.btn_to_pay)?.setOnClickListener {
            // A logged-out user only starts login here, and the payment step then waits for the
            // login broadcast handled by `LoginReceiver`. A logged-in user goes straight to
            // payment without `sendCoupon`.
            if (!AccountManager.getInstance().isLogin) {
                LoginHelper.login(activity)
                return@setOnClickListener
            }
            navigateToPay()
        }
        view.findViewById<View>(R.id.btn_close)?.setOnClickListener { dismiss() }
        // Both events are recorded each time the view is bound, not when a button is pressed.
        ElrozoUtils.onEvent("商业化-弹出未支付订单弹窗")
        StatisticsUtils.recordEventWithProperty("触发商业化购买条件用户", StatisticsUtils.StatisticsPropertyKey.STR1, statTag)
    }

    private fun toKemuStyle(kemuInt: Int?): KemuStyle {
        return when (kemuInt) {
            1 -> KemuStyle.KEMU_1
            2 -> KemuStyle.KEMU_2
            3 -> KemuStyle.KEMU_3
            4 -> KemuStyle.KEMU_4
            else -> KemuStyle.KEMU_NULL
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CallalinConfig.getContext().unregisterReceiver(loginReceiver)
    }

    private fun sendCoupon() {
        val progressDialog = ElrozoUtils.showProgressDialog(activity, "请稍等")
        // The network call runs off the main thread, and navigation is posted back to the UI
        // thread because it touches fragments and activities.
        CallalinConfig.execute {
            try {
                VipApi().sendCoupon("coupon-weizhifu")
                ElrozoUtils.dismissSafely(progressDialog)
            } catch (e: Exception) {
                val tag = "PaidVipOrderToPayDialog"
                val msg = "/api/open/goods-coupon/send.htm coupon-weizhifu error"
                LogUtils.error(tag, msg)
                ElrozoUtils.dismissSafely(progressDialog)
            } finally {
                // Runs after success and after failure alike, so a failed coupon request still
                // leads to the payment page.
                UiThreadUtils.post { navigateToPay() }
            }
        }
    }

    private fun navigateToPay() {
        // The dialog is closed first so it does not stay on top of the page opened next.
        dismiss()
        val kemuStyle = toKemuStyle(orderModel?.kemu)
        // Only kemu 2 or 3 opens the gift bag page. Every other value opens the VIP page, using
        // the stored kemu style instead of the order's.
        if (kemuStyle == KemuStyle.KEMU_2 || kemuStyle == KemuStyle.KEMU_3) {
            PaidVipManager.getInstance().showGiftBagPage(activity, SolraTixManager.getInstance().solraTix, kemuStyle, statTag)
        } else {
            PaidVipManager.getInstance().openVipPage(context, SolraTix.XIAO_CHE, KemuStyleManager.getInstance().safeKemuStyle
                    , statTag)
        }
    }

    // Once the user has logged in, send the coupon and continue to payment
    private inner class LoginReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Any login broadcast that arrives while the view exists triggers `sendCoupon`, not
            // only a login started from this dialog.
            if (context != null && intent != null && intent.action == "cn.callalin.android.account.ACTION_LOGINED") {
                sendCoupon()
            }
        }
    }

    companion object {

        @JvmStatic
        fun show(context: Context?, fm: FragmentManager, orderModel: VipOrderGuideModel?) {
            val vipOrderToPayDialog = PaidVipOrderToPayDialog()
            vipOrderToPayDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.elrozo__dialog)
            vipOrderToPayDialog.orderModel = orderModel
            // Turning off cancel means back presses and outside taps do nothing, so the close and
            // pay buttons are the only ways out.
            vipOrderToPayDialog.isCancelable = false
            DialogFragmentShower.show(context, vipOrderToPayDialog, fm)
        }
    }
}
