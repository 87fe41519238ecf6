/*
 * Shows a bottom-wide dialog where the user picks Alipay or WeChat Pay and confirms. Factory.show
 * stores the price and shows the fragment. onActivityCreated then checks the root view, stretches
 * it and wires the clicks in setupView. updateChannelCheck keeps the check marks and payChannel in
 * step. Pressing pay passes the last chosen channel to payCallback and closes the dialog.
 */
package app.paydialog

import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.pay.PayChannel
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.paid_video.isWechatInstalled
import com.zenranix.elrozo.android.paid_video.pay.view.DialogPayChoiceView
import jiakaokeyi.app.good.R

class PayChoiceDialog : SafeDialogFragment() {

    private var dialogView: DialogPayChoiceView? = null

    /**
     * Called with the chosen channel when pay is pressed. If it is unset, the dialog only closes.
     */
    var payCallback: ((PayChannel) -> Unit)? = null

    /**
     * Starts as Alipay, so the Alipay check shows first.
     */
    private var payChannel: PayChannel = PayChannel.ALIPAY_APP

    private var showPrice: String? = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pay_choice, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the layout root is not the expected view, nothing can be wired, so the dialog closes
        // at once.
        val choiceView = view as? DialogPayChoiceView
        if (choiceView == null) {
            dismiss()
            return
        }
        dialogView = choiceView
        // Stretches the dialog to the full screen width from the display metrics.
        choiceView.layoutParams = choiceView.layoutParams.apply {
            width = CloseUtils.getDisplayMetrics().widthPixels
        }
        setupView(choiceView)
    }

    private fun setupView(view: DialogPayChoiceView) {
        // The WeChat option is hidden when WeChat is not installed.
        if (!isWechatInstalled(activity)) {
            view.wechatPayMask.visibility = View.GONE
        } else {
            view.wechatPayMask.visibility = View.VISIBLE
        }
        // Runs after dialogView is set, so the check marks update.
        updateChannelCheck(payChannel)
        view.alipayMask.setOnClickListener { updateChannelCheck(PayChannel.ALIPAY_APP) }
        view.wechatPayMask.setOnClickListener { updateChannelCheck(PayChannel.WEIXIN_APP) }
        view.btnPay.setOnClickListener { notifyPayChannel() }
        view.btnArgument.setOnClickListener(UserAgreementClickListener)
        view.btnClose.setOnClickListener { dismiss() }
        // An empty price shows only the label. For example, a price of "¥99" gives "确认支付 ¥99".
        if (StringUtils.isEmpty(showPrice)) {
            view.btnPay.text = "确认支付"
        } else {
            view.btnPay.text = "确认支付 $showPrice"
        }
    }

    private fun notifyPayChannel() {
        payCallback?.invoke(payChannel)
        dismiss()
    }

    /**
     * Any channel other than WEIXIN_APP checks Alipay. The field is stored after the views so the
     * two stay in step.
     */
    private fun updateChannelCheck(payChannel: PayChannel) {
        if (PayChannel.WEIXIN_APP == payChannel) {
            dialogView?.btnAlipayCheck?.isSelected = false
            dialogView?.btnWechatCheck?.isSelected = true
        } else {
            dialogView?.btnAlipayCheck?.isSelected = true
            dialogView?.btnWechatCheck?.isSelected = false
        }
        this.payChannel = payChannel
    }

    /**
     * Tapping the agreement link only shows a toast.
     */
    private object UserAgreementClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            UiThreadUtils.toast("用户协议")
        }
    }

    companion object Factory {

        /**
         * The price is set before show because setupView reads it later, in onActivityCreated. The
         * dialog is returned so the caller can set payCallback.
         */
        fun show(context: Context, fm: FragmentManager, s: String? = ""): PayChoiceDialog {
            val dialog = PayChoiceDialog()
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.elrozo__dialog)
            dialog.showPrice = s
            dialog.show(fm, null)
            return dialog
        }
    }

}
