/*
 * Runs a payment dialog for tipping a coach. It reads a gift model from its arguments, lets the
 * user pick WeChat or Alipay, and requires the agreement box to be ticked before it sends the gift
 * request through the coach API. The outcome of the payment arrives later as local broadcasts,
 * which the inner receiver handles. That receiver is registered while the view is built and
 * unregistered in onDestroy. Success opens a share dialog and closes this one; failure or cancel
 * asks the user whether they paid, which triggers a payment check through the same success path.
 */
package cn.callalin.android.mars.student.refactor.business.coach.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.utils.UiThreadUtils
import navigation.UrlRouter
import cn.callalin.android.mars.student.refactor.business.coach.model.GiftModel
import cn.callalin.android.mars.student.refactor.business.coach.model.SendGiftResultModel
import cn.callalin.android.mars.student.refactor.business.coach.view.DialogPayView
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.student.refactor.common.utils.isWeChatInstalled
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils.requestForFragment

import com.zenranix.elrozo.android.utils.StatisticsUtils

import app.coach.gift.CoachApi
import cn.callalin.android.framework.video.lib.base.BaseDialogFragment2
import app.dialog.DismissListener
import app.dialog.MessageDialog

import jiakaokeyi.app.good.R

class PayDialogFragment : BaseDialogFragment2() {
    private lateinit var view: DialogPayView
    var giftModel: GiftModel? = null
    var sendGiftResult: SendGiftResultModel? = null
    /**
     * Passed unchanged to sendGift. It starts at 1 and is switched to 2 during view creation when
     * WeChat is not installed.
     */
    var payType = 1     //1 微信支付      2 支付宝支付
    /**
     * Assigned in registerPayReceiver, and onDestroy unregisters this same instance.
     */
    private lateinit var broadcastReceiver: PayBroadcastReceiver
    /**
     * Not called here; it is only handed on to the share dialog opened after a successful payment.
     */
    var listener: DismissListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.dialog_pay, container, false) as DialogPayView
        arguments?.let {
            // Expects the model that newInstance stored under ARG_MODEL.
            giftModel = it.getSerializable(ARG_MODEL) as GiftModel
        }
        view.loadingView.tv.text = "正在支付中..."
        view.tvUserAgreement.text = CommonUtils.fromHtml("已同意<font color=\"#1da1d5\">《示例应用用户协议》</font>")
        // With no context, neither branch runs, so payType stays 1 and neither option is marked
        // selected.
        context?.let {
            if (isWeChatInstalled(it)) {
                view.tvWeixin.isSelected = true
                view.rlWeixin.visibility = View.VISIBLE
                view.rlWeixin.setOnClickListener {
                    // Only flips the selection when it changes, so tapping the chosen row does
                    // nothing.
                    if (payType != 1) {
                        view.tvWeixin.isSelected = true
                        view.tvZhifubao.isSelected = false
                        payType = 1
                    }
                }
            } else {
                view.tvZhifubao.isSelected = true
                payType = 2
                view.rlWeixin.visibility = View.GONE
            }
        }

        // The Alipay row always gets a listener, while the WeChat row gets one only when WeChat is
        // installed.
        view.rlZhifubao.setOnClickListener {
            if (payType != 2) {
                view.tvZhifubao.isSelected = true
                view.tvWeixin.isSelected = false
                payType = 2
            }
        }
        view.tvPay.setOnClickListener {
            // ivSelect acts as the agreement checkbox. It starts ticked (see below), so paying is
            // blocked only after the user unticks it.
            if (!view.ivSelect.isSelected) {
                UiThreadUtils.showToast("请阅读并同意用户协议！")
            } else {
                makeSureToPay()
            }
        }
        view.ivClose.setOnClickListener {
            dismiss()
        }

        view.ivSelect.isSelected = true
        view.ivSelect.setOnClickListener {
            view.ivSelect.isSelected = !view.ivSelect.isSelected
        }

        view.tvUserAgreement.setOnClickListener {
            UrlRouter.openUrl(context, "https://agreement.example/" +
                    "service-agreement.html", "用户协议")
            StatisticsUtils.onEvent("用户协议")
        }
        // Registered here so broadcasts sent by the payment flow reach this dialog while it is on
        // screen.
        registerPayReceiver()
        return view
    }

    private fun registerPayReceiver() {
        broadcastReceiver = PayBroadcastReceiver()
        val intentFilter = IntentFilter()
        // These five actions match the branches handled in PayBroadcastReceiver.onReceive.
        intentFilter.addAction("cn.callalin.android.pay.ACTION_PAY_SUCCESS")
        intentFilter.addAction("cn.callalin.android.pay.ACTION_PAY_FAILURE")
        intentFilter.addAction("cn.callalin.android.pay.ACTION_PAY_CANCELED")
        intentFilter.addAction("cn.callalin.android.pay.ACTION_PAY_PROCESSING")
        intentFilter.addAction("cn.callalin.android.pay.ACTION_NETWORK_ERROR")
        context?.let {
            val instance = LocalBroadcastManager.getInstance(it)
            instance.registerReceiver(broadcastReceiver, intentFilter)
        }
    }

    private fun makeSureToPay() {
        // sendGift needs the activity. With no activity or no gift model, nothing happens and no
        // loading view is shown.
        if (activity != null) {
            giftModel?.let { model ->
                view.loadingView.showLoading(this@PayDialogFragment)
                // The first lambda performs the request. The second stores the result and always
                // hides the loading view, adding a toast when the result is null. The third also
                // hides it.
                requestForFragment(this@PayDialogFragment,
                        { CoachApi().sendGift(activity, model.coachId, model.id, payType) },
                        {
                            sendGiftResult = it
                            if (it == null) {
                                UiThreadUtils.showToast("打赏教练失败！")
                            }
                            view.loadingView.dismissLoading(this@PayDialogFragment)
                        },
                        {
                            view.loadingView.dismissLoading(this@PayDialogFragment)
                        })
            }
        }
    }

    /**
     * Skipped when there is no context, in which case the receiver stays registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        context?.let {
            val instance = LocalBroadcastManager.getInstance(it)
            instance.unregisterReceiver(broadcastReceiver)
        }
    }

    /**
     * Reached from a success broadcast or from a confirmed payment check. The share dialog gets
     * both the gift model and whatever sendGift returned earlier.
     */
    private fun showPaySuccessDialog() {
        view.loadingView.dismissLoading(this@PayDialogFragment)
        UiThreadUtils.showToast("支付成功！")
        val shareDialog = ShareGiftDialog.newInstance(giftModel, sendGiftResult)
        shareDialog.show(fragmentManager, "支付分享")
        shareDialog.dismissListener = listener
        // Only this dialog closes; the share dialog stays up.
        dismiss()
    }

    /**
     * Both failure and cancel broadcasts land here, letting the user confirm a payment that the
     * broadcast did not report as successful.
     */
    private fun showPayIncompleteDialog() {
        view.loadingView.dismissLoading(this@PayDialogFragment)
        val dialog = MessageDialog.MessageDialogBuilder()
                .withMessage("请确认支付是否已完成")
                .withCancelText("未完成，重新购买")
                .withSureText("已完成支付")
                .build()
        dialog.show(fragmentManager, "确认支付完成")
        // Only the confirm button triggers a server-side check.
        dialog.sureListener = View.OnClickListener {
            dialog.dismiss()
            sendMakeSureRequest()
        }
    }

    /**
     * Asks the server whether the gift, looked up by its id, was paid. True leads to the success
     * path, while null or false shows a "not paid yet" prompt.
     */
    private fun sendMakeSureRequest() {
        giftModel?.let {
            requestForFragment(this@PayDialogFragment, {
                CoachApi().checkPayment(it.id)
            }, {
                // The result is a nullable Boolean, so null counts as unpaid.
                if (it != null && it) {
                    showPaySuccessDialog()
                } else {
                    val dialog = MessageDialog.MessageDialogBuilder()
                            .withMessage("检测到您还未完成支付")
                            .withCancelText("放弃支付")
                            .withSureText("继续支付")
                            .build()
                    dialog.show(fragmentManager, "未完成支付")
                    // Both buttons only close the prompt, leaving this pay dialog open so the user
                    // can pay again.
                    dialog.sureListener = View.OnClickListener {
                        dialog.dismiss()
                    }
                    dialog.cancelListener = View.OnClickListener {
                        dialog.dismiss()
                    }
                }
            })
        }
    }

    inner class PayBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Ignores broadcasts once the fragment is no longer added, since every handler touches
            // the view or the fragment manager.
            if (intent == null || !this@PayDialogFragment.isAdded) return
            when (intent.action) {
                "cn.callalin.android.pay.ACTION_PAY_SUCCESS" -> showPaySuccessDialog()
                "cn.callalin.android.pay.ACTION_PAY_FAILURE" -> showPayIncompleteDialog()
                "cn.callalin.android.pay.ACTION_PAY_CANCELED" -> showPayIncompleteDialog()
                "cn.callalin.android.pay.ACTION_PAY_PROCESSING" -> {
                    //支付处理中
                }
                "cn.callalin.android.pay.ACTION_NETWORK_ERROR" -> {
                    // A network error hides the loading view and shows a toast but keeps the
                    // dialog open for retry.
                    view.loadingView.dismissLoading(this@PayDialogFragment)
                    UiThreadUtils.showToast("支付失败！")
                }
                else -> {
                    view.loadingView.dismissLoading(this@PayDialogFragment)
                    UiThreadUtils.showToast("支付失败！")
                }
            }
        }
    }

    companion object {
        const val ARG_MODEL = "model"

        /**
         * Stores the model under ARG_MODEL so onCreateView can read it back.
         */
        fun newInstance(giftModel: GiftModel): PayDialogFragment {
            val bundle = Bundle()
            bundle.putSerializable(ARG_MODEL, giftModel)
            val payDialogFragment = PayDialogFragment()
            payDialogFragment.arguments = bundle
            return payDialogFragment
        }
    }

    override fun getStatName(): String = "打赏教练支付弹窗"
}
