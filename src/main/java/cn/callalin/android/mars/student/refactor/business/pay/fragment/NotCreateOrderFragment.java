/*
 * Shows the state of the order carried in a ShouldCreateInfo: a banner, title and description
 * chosen by the order's status code, plus one action button. onCreate reads the info from the
 * arguments under the key defined in ApplyConfirmFragment. initView, run after the views are
 * bound, finishes the host activity if the info is missing. The status code is mapped to an
 * OrderStatus whose resource ids fill the views. Paid and unpaid orders get a my-order button that
 * opens the order list, while order-success and refunded orders get a hot-line button that calls
 * customer service. Each branch logs one event when shown and another on click.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.activity.OrderListActivity;
import cn.callalin.android.mars.student.refactor.business.pay.model.ShouldCreateInfo;
import cn.callalin.android.mars.student.refactor.common.manager.PhoneCallHelper;
import ui.list.BaseFragment3;
import pay.analytics.OrderLogger;

import jiakaokeyi.app.good.R;

public class NotCreateOrderFragment extends BaseFragment3 {
    private ImageView bannerView;
    private TextView bodyTitleView;
    private TextView bodyDescriptionView;
    private TextView actionButton;
    /**
     * Stays null when no arguments or no matching entry were supplied; initView treats null as
     * nothing to show.
     */
    private ShouldCreateInfo shouldCreateInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shouldCreateInfo = (ShouldCreateInfo) getArguments().getSerializable(ApplyConfirmFragment.EXTRA_SHOULD_CREATE_INFO);
        }
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        bannerView = (ImageView) rootView.findViewById(R.id.banner);
        bodyTitleView = (TextView) rootView.findViewById(R.id.body_title);
        bodyDescriptionView = (TextView) rootView.findViewById(R.id.body_description);
        actionButton = (TextView) rootView.findViewById(R.id.action_btn);

        initView();
    }

    private void initView() {
        // Without info there is nothing to display, so the host activity is closed. The return
        // keeps the null info from being dereferenced below.
        if (shouldCreateInfo == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }

        // Unknown codes fall back to PAY_SUCCESS, so status 3, for example, shows the paid banner
        // and the my-order button.
        OrderStatus orderStatus = OrderStatus.getOrderStatus(shouldCreateInfo.getOrder().getStatus());
        bannerView.setImageResource(orderStatus.bannerId);
        bodyTitleView.setText(orderStatus.bodyTitleId);
        bodyDescriptionView.setText(orderStatus.bodyDescriptionId);

        // The four cases cover every OrderStatus constant, so the button always receives a text
        // and a listener.
        switch (orderStatus) {
            // Paid and unpaid orders differ only in the events they log; both buttons open the
            // order list.
            case PAY_SUCCESS:
                OrderLogger.logApplyPayed();
                actionButton.setText(R.string.mars_student__my_order);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderListActivity.launch(getContext());
                        OrderLogger.logApplyPayedClick();
                    }
                });
                break;
            case UNPAY:
                OrderLogger.logApplyPay();
                actionButton.setText(R.string.mars_student__my_order);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderListActivity.launch(getContext());
                        OrderLogger.logApplyPayClick();
                    }
                });
                break;
            case ORDER_SUCCESS:
                OrderLogger.logApplyOrderSuccess();
                actionButton.setText(R.string.mars_student__hot_line);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderLogger.logApplyOrderSuccessClick();
                        // Dials the first number in the goods' customer phone list and does
                        // nothing if that list is empty or the order is missing. The request also
                        // carries the order number and a fixed reason text.
                        if (CollectionUtils.isNotEmpty(shouldCreateInfo.getGoods().getCustomerPhoneList())
                                && shouldCreateInfo.getOrder() != null) {
                            String phone = shouldCreateInfo.getGoods().getCustomerPhoneList().get(0);
                            PhoneCallHelper.INSTANCE.callPhone(new PhoneCallRequest(phone, "YOUR_PHONE_CALL_GROUP_ID",
                                    "不能创建订单", shouldCreateInfo.getOrder().getOrderNumber()));
                        }
                    }
                });
                break;
            // Refunded orders reuse the same hot-line call and reason text but log refund events.
            case REFUND:
                OrderLogger.logApplyRefundSuccess();
                actionButton.setText(R.string.mars_student__hot_line);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderLogger.logRefundSuccessClick();
                        if (CollectionUtils.isNotEmpty(shouldCreateInfo.getGoods().getCustomerPhoneList())
                                && shouldCreateInfo.getOrder() != null) {
                            String phone = shouldCreateInfo.getGoods().getCustomerPhoneList().get(0);
                            PhoneCallHelper.INSTANCE.callPhone(new PhoneCallRequest(phone, "YOUR_PHONE_CALL_GROUP_ID",
                                    "不能创建订单", shouldCreateInfo.getOrder().getOrderNumber()));
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__pay_not_create_order;
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_student__pay_apply_confirm);
    }

    /**
     * Each constant carries the resource ids for the banner drawable and the body title and
     * description text. A raw status code is turned into a constant only through getOrderStatus.
     */
    public enum OrderStatus {
        PAY_SUCCESS(1, R.drawable.mars__pay_success, R.string.mars_student__pay_success_body_title, R.string.mars_student__pay_success_body_description),
        UNPAY(0, R.drawable.mars__unpay, R.string.mars_student__unpay_body_title, R.string.mars_student__unpay_body_description),
        ORDER_SUCCESS(5, R.drawable.mars__order_success, R.string.mars_student__order_success_body_title, R.string.mars_student__order_success_body_description),
        REFUND(2, R.drawable.mars__refund, R.string.mars_student__refund_body_title, R.string.mars_student__refund_body_description);

        /**
         * Drawable id for the banner, followed by string ids for the body title and description.
         */
        private int bannerId;
        private int bodyTitleId;
        private int bodyDescriptionId;

        OrderStatus(int type, int bannerId, int bodyTitleId, int bodyDescriptionId) {
            this.bannerId = bannerId;
            this.bodyTitleId = bodyTitleId;
            this.bodyDescriptionId = bodyDescriptionId;
        }

        /**
         * Maps 0 to UNPAY, 1 to PAY_SUCCESS, both 2 and 4 to REFUND, and 5 to ORDER_SUCCESS. Any
         * other value, including 3 or a negative code, maps to PAY_SUCCESS, so the result is never
         * null.
         */
        public static OrderStatus getOrderStatus(int status) {
            OrderStatus result;
            switch (status) {
                case 0:
                    result = UNPAY;
                    break;
                case 1:
                    result = PAY_SUCCESS;
                    break;
                case 2:
                case 4:
                    result = REFUND;
                    break;
                case 5:
                    result = ORDER_SUCCESS;
                    break;
                default:
                    result = PAY_SUCCESS;
                    break;
            }
            return result;
        }
    }

}
