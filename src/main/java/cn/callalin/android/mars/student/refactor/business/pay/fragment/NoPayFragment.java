/*
 * Shows an unpaid order and lets the user pay it, call a customer hotline, or cancel it. The order
 * comes from the fragment arguments. When no PayInfo is passed, LoadPayInfoTask fetches it by
 * order number in the background and then calls initView, so initView only runs once payInfo is
 * set. The pay button runs OrderApi.payOrder on CallalinConfig's executor. On success it
 * broadcasts a local refresh-order intent and finishes the activity; on failure it posts a toast
 * instead. onDestroy cancels any pending fetch, so a late result is dropped.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.pay.activity.ApplyRefundActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.NoPayActivity;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.mars.student.refactor.common.manager.PhoneCallHelper;

import pay.analytics.OrderLogger;
import pay.api.OrderApi;
import ui.list.BaseFragment3;

import jiakaokeyi.app.good.R;

public class NoPayFragment extends BaseFragment3 {
    /**
     * Payment type passed to payOrder; every tap on the pay button uses this one value.
     */
    private static final String PAY_TYPE_ALIPAY = "alipay";

    private TextView payButton;

    private TextView tipsView;
    private TextView goodsTitleView;
    private TextView goodsDescriptionView;
    private TextView orderNumberView;
    private TextView createTimeView;
    private TextView totalPriceView;
    private TextView payPriceView;
    private TextView needPriceView;
    private TextView hotLineView;

    /**
     * Key for the fallback fetch when no PayInfo argument was given; only LoadPayInfoTask reads
     * it.
     */
    private String orderNumber;
    /**
     * Set either from the arguments in onCreate or by LoadPayInfoTask after a successful fetch.
     * initView and the click listeners it installs read this field, so none of them may run while
     * it is null.
     */
    private PayInfo payInfo;

    /**
     * Kept so onDestroy can cancel it; it stays null when payInfo came from the arguments.
     */
    private LoadPayInfoTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before onInflated so that it can decide whether a fetch is needed. If
        // there are no arguments, both fields stay null and the task fetches with a null order
        // number.
        if (getArguments() != null) {
            orderNumber = getArguments().getString("extra_order_number");
            payInfo = (PayInfo) getArguments().getSerializable("extra_pay_info");
        }
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        payButton = (TextView) rootView.findViewById(R.id.pay_button);

        tipsView = (TextView) rootView.findViewById(R.id.tips);
        goodsTitleView = (TextView) rootView.findViewById(R.id.goods_title);
        goodsDescriptionView = (TextView) rootView.findViewById(R.id.goods_description);
        orderNumberView = (TextView) rootView.findViewById(R.id.order_number);
        createTimeView = (TextView) rootView.findViewById(R.id.create_time);
        totalPriceView = (TextView) rootView.findViewById(R.id.total_price);
        payPriceView = (TextView) rootView.findViewById(R.id.pay_price);
        needPriceView = (TextView) rootView.findViewById(R.id.need_price);
        hotLineView = (TextView) rootView.findViewById(R.id.hot_line);

        // The views are bound first, so initView finds them set whether it runs right here or
        // later from the task's onPostExecute.
        if (payInfo != null) {
            initView();
        } else {
            loadTask = new LoadPayInfoTask();
            loadTask.execute();
        }
    }

    /**
     * Fills every view from payInfo and attaches the three click handlers. It expects payInfo, its
     * goods and its order to be non-null.
     */
    private void initView() {
        tipsView.setText(payInfo.getTips());

        goodsTitleView.setText(payInfo.getGoods().getTitle());
        goodsDescriptionView.setText(payInfo.getGoods().getDesc());

        orderNumberView.setText(payInfo.getOrder().getOrderNumber());
        // A null create time is formatted as time 0, which avoids a NullPointerException on
        // unboxing.
        Long createTime = payInfo.getOrder().getCreateTime();
        createTimeView.setText(DateUtils.formatTime(
                createTime == null ? 0 : createTime));

        totalPriceView.setText(StringUtils.getString(R.string.mars_student__pay, payInfo.getGoods().getTotalPrice()));

        float payPrice = payInfo.getGoods().getPayPrice();
        // Prices above 1 are cut to whole numbers, so 29.9 shows as 29 while 0.5 stays 0.5. The
        // (Object) cast stops the ternary from promoting both branches to float, which would turn
        // 29 back into 29.0.
        payPriceView.setText(StringUtils.getString(R.string.mars_student__pay, payPrice > 1 ? (Object) (int) payPrice : payPrice));

        float totalPrice = payInfo.getOrder().getTotalPrice();
        // Same whole-number rule, applied to the order's total rather than the goods' price.
        needPriceView.setText(StringUtils.getString(R.string.mars_student__pay, totalPrice > 1 ? (Object) (int) totalPrice : totalPrice));

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment call runs off the UI thread. The broadcast and the toast are posted
                // back through UiThreadUtils.
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may already be detached when this runs; in that case no
                        // payment is attempted.
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        OrderApi orderApi = new OrderApi();
                        try {
                            // Logged before payOrder, so failed attempts are counted too.
                            OrderLogger.logNeedPay();
                            orderApi.payOrder(getActivity(), payInfo.getOrder().getOrderNumber(), PAY_TYPE_ALIPAY);
                            UiThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Receivers of this action, such as OrderListFragment, reload
                                    // their order list.
                                    Intent intent = new Intent("cn.callalin.android.mars.student.ACTION_REFRESH_ORDER");
                                    Context context = getContext();
                                    if (context != null) {
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                    }
                                }
                            });
                            // The screen closes only if payOrder returned without throwing. On any
                            // exception the screen stays open and a short message is shown.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } catch (Exception e) {
                            // Reached by any exception from the logger or from payOrder.
                            UiThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    Context context = getContext();
                                    if (context != null) {
                                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });

        // Only the first customer phone is called. An empty phone list or a null order makes the
        // tap do nothing.
        hotLineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CollectionUtils.isNotEmpty(payInfo.getGoods().getCustomerPhoneList())) {
                    OrderLogger.logNeedPayHotline();
                    String phone = payInfo.getGoods().getCustomerPhoneList().get(0);
                    if (payInfo.getOrder() != null) {
                        PhoneCallHelper.INSTANCE.callPhone(new PhoneCallRequest(phone, "YOUR_PHONE_CALL_GROUP_ID", "待支付", payInfo.getOrder().getOrderNumber()));
                    }
                }
            }
        });

        // The host is cast to NoPayActivity, and its right-hand view acts as the cancel action.
        // The action logs, opens ApplyRefundActivity with 1 as its third argument, and then closes
        // this screen.
        if (getActivity() != null) {
            ((NoPayActivity) getActivity()).getRightView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderLogger.logCancelOrder();
                    ApplyRefundActivity.launch(getContext(), payInfo, 1);
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling makes isCancelled true, so applyPayInfo discards a result that arrives later.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__no_pay;
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_student__order_info);
    }

    /**
     * Fetches the order by orderNumber on the AsyncTask background thread. Any exception becomes
     * null, which applyPayInfo ignores, so the views stay unfilled.
     */
    private class LoadPayInfoTask extends AsyncTask<Void, Void, PayInfo> {
        @Override
        protected PayInfo doInBackground(Void... params) {
            PayInfo data = null;
            try {
                OrderApi orderApi = new OrderApi();
                data = orderApi.fetchOrderInfo(orderNumber);
            } catch (Exception ignore) {
            }
            return data;
        }

        @Override
        protected void onPostExecute(PayInfo payInfo) {
            applyPayInfo(payInfo);
        }

        protected void applyPayInfo(PayInfo payInfo) {
            // Drops the result if the task was cancelled, the fetch failed, or the fragment is no
            // longer attached.
            if (isCancelled() || payInfo == null || getActivity() == null) {
                return;
            }
            // The field must be assigned before initView, which reads the field and not this
            // parameter.
            NoPayFragment.this.payInfo = payInfo;

            initView();
        }
    }
}
