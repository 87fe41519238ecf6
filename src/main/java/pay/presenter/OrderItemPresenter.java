/*
 * Renders one order row and wires its touch handling. bind or bindData stores the PayInfo and
 * fills the row from it: title, description, creation time, status text and colour, and the price
 * line. It then installs click and long-click listeners on the row root. The click listener reads
 * the stored payInfo when tapped, opens the detail screen for the order's status and logs the
 * matching OrderLogger event. A long click opens DeleteOrderWindowActivity for canceled orders.
 * Both listeners read the shared payInfo field, so rebinding a reused row points them at the new
 * order.
 */
package pay.presenter;

import android.graphics.Color;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.pay.activity.DeleteOrderWindowActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.NoPayActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.PayCanceledActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.PaySuccessActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.RefundActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.RefundedActivity;
import cn.callalin.android.mars.student.refactor.business.pay.model.Order;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.mars.student.refactor.business.pay.view.OrderItemView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import pay.analytics.OrderLogger;

import jiakaokeyi.app.good.R;

public class OrderItemPresenter extends BasePresenter {

    /**
     * Row view given at construction; all rendering and listener registration goes through it.
     */
    private OrderItemView itemView;
    /**
     * Last bound order; bindData sets it before the listeners that read it are installed.
     */
    private PayInfo payInfo;

    /**
     * Entry point from the adapter framework; a model that is not a PayInfo fails here with
     * ClassCastException.
     */
    @Override
    public void bind(BaseModel baseModel) {
        PayInfo payInfo = (PayInfo) baseModel;
        bindData(payInfo);
    }

    public OrderItemPresenter(OrderItemView itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    /**
     * A null payInfo or view leaves the row untouched. The field must be assigned before initView
     * and initListener, because both read the field rather than the argument.
     */
    public void bindData(PayInfo payInfo) {
        if (payInfo == null || itemView == null) {
            return;
        }
        this.payInfo = payInfo;
        initView();
        initListener();
    }

    private void initView() {
        itemView.getTitle().setText(payInfo.getGoods().getTitle());
        itemView.getDescription().setText(payInfo.getGoods().getDesc());

        // A missing creation time is formatted as 0L; unboxing the null directly would throw.
        Long createTime = payInfo.getOrder().getCreateTime();
        itemView.getCreateTime().setText(DateUtils.formatTime(createTime == null ? 0L : createTime.longValue()));

        // A null status makes the switch below throw NullPointerException, so every bound order
        // needs a status.
        Order.OrderStatusType orderStatusType = payInfo.getOrder().getOrderStatusType();
        // Status picks three things together: the status text, its colour and the resource that
        // formats getPayPrice. The colour is #fa5a46 for NEED_PAY, PAID, REFUNDING and
        // REFUND_FAIL, #1dacf9 for REFUND_SUC and SUC, and #999999 for CANCEL.
        switch (orderStatusType) {
            case NEED_PAY:
                itemView.getStatus().setText(R.string.mars_student__status_need_pay);
                itemView.getStatus().setTextColor(Color.parseColor("#fa5a46"));
                itemView.getPayPrice().setText(StringUtils.getString(R.string.mars_student__money_need_pay, payInfo.getGoods().getPayPrice()));
                break;

            case PAID:
                itemView.getStatus().setText(R.string.mars_student__status_paid);
                itemView.getStatus().setTextColor(Color.parseColor("#fa5a46"));
                itemView.getPayPrice().setText(StringUtils.getString(R.string.mars_student__money_paid, payInfo.getGoods().getPayPrice()));
                break;

            // REFUNDING, REFUND_FAIL and SUC reuse the paid-amount resource, so only NEED_PAY,
            // REFUND_SUC and CANCEL have their own price wording.
            case REFUNDING:
                itemView.getStatus().setText(R.string.mars_student__status_refunding);
                itemView.getStatus().setTextColor(Color.parseColor("#fa5a46"));
                itemView.getPayPrice().setText(StringUtils.getString(R.string.mars_student__money_paid, payInfo.getGoods().getPayPrice()));
                break;

            case REFUND_SUC:
                itemView.getStatus().setText(R.string.mars_student__status_refund_success);
                itemView.getStatus().setTextColor(Color.parseColor("#1dacf9"));
                itemView.getPayPrice().setText(StringUtils.getString(R.string.mars_student__money_refund, payInfo.getGoods().getPayPrice()));
                break;

            case REFUND_FAIL:
                itemView.getStatus().setText(R.string.mars_student__status_refund_fail);
                itemView.getStatus().setTextColor(Color.parseColor("#fa5a46"));
                itemView.getPayPrice().setText(StringUtils.getString(R.string.mars_student__money_paid, payInfo.getGoods().getPayPrice()));
                break;

            case SUC:
                itemView.getStatus().setText(R.string.mars_student__status_success);
                itemView.getStatus().setTextColor(Color.parseColor("#1dacf9"));
                itemView.getPayPrice().setText(StringUtils.getString(R.string.mars_student__money_paid, payInfo.getGoods().getPayPrice()));
                break;

            case CANCEL:
                itemView.getStatus().setText(R.string.mars_student__status_cancel);
                itemView.getStatus().setTextColor(Color.parseColor("#999999"));
                itemView.getPayPrice().setText(StringUtils.getString(R.string.mars_student__money_cancel, payInfo.getGoods().getPayPrice()));
                break;

            // Any other status leaves status and price as the view last had them, which for a
            // reused row is the previous order's text.
            default:
                break;
        }
    }

    private void initListener(){
        // Set again on each bind, replacing the previous listener on the same view.
        itemView.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Order.OrderStatusType orderStatusType = payInfo.getOrder().getOrderStatusType();

                switch (orderStatusType) {
                    case NEED_PAY:
                        // The short-click screens are launched with the context from
                        // CallalinConfig, not the clicked view's context.
                        NoPayActivity.launch(CallalinConfig.getContext(), payInfo);
                        OrderLogger.logWaitForPay();
                        break;

                    case PAID:
                        PaySuccessActivity.launchWithPayInfo(CallalinConfig.getContext(), payInfo);
                        OrderLogger.logPaySuccess();
                        break;

                    case REFUNDING:
                        RefundActivity.launchWithPayInfo(CallalinConfig.getContext(), payInfo);
                        OrderLogger.logRefund();
                        break;

                    case REFUND_SUC:
                        RefundedActivity.launchWithPayInfo(CallalinConfig.getContext(), payInfo);
                        OrderLogger.logRefundSuccess();
                        break;

                    // REFUND_SUC and REFUND_FAIL open the same screen but log different events;
                    // PAID and SUC likewise share PaySuccessActivity with different events.
                    case REFUND_FAIL:
                        RefundedActivity.launchWithPayInfo(CallalinConfig.getContext(), payInfo);
                        OrderLogger.logRefundFail();
                        break;

                    case SUC:
                        PaySuccessActivity.launchWithPayInfo(CallalinConfig.getContext(), payInfo);
                        OrderLogger.logOrderSuccess();
                        break;

                    case CANCEL:
                        PayCanceledActivity.launchWithPayInfo(CallalinConfig.getContext(), payInfo);
                        OrderLogger.logCanceled();
                        break;

                    default:
                        break;
                }

            }
        });

        // Only canceled orders may be deleted; others show a hint
        itemView.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (payInfo != null) {
                    if (payInfo.getOrder().getOrderStatusType() == Order.OrderStatusType.CANCEL ) {
                        // Uses the clicked view's context, unlike the short-click screens.
                        DeleteOrderWindowActivity.launch(v.getContext(), payInfo);
                    } else {
                        UiThreadUtils.toast(StringUtils.getString(R.string.mars__can_not_delete_order));
                    }
                }
                // Returning true consumes the long press in every branch, so the ordinary click
                // listener does not also fire.
                return true;
            }
        });
    }
}
