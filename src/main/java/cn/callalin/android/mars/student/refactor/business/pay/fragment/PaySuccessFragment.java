/*
 * Shows a paid order and switches the header between two looks depending on the order status.
 * PayInfo comes from the fragment arguments or, if absent, from LoadPayInfoTask, which fetches by
 * order number and then calls initView. For status SUC, initView shows the completed text, a green
 * header and hides the host's right view. For any other status it shows the paid look and turns
 * the right view into a refund entry that opens ApplyRefundActivity and closes the screen.
 * onDestroy cancels a pending fetch.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.mars.student.refactor.business.pay.activity.ApplyRefundActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.PaySuccessActivity;
import cn.callalin.android.mars.student.refactor.business.pay.model.Order;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;

import pay.analytics.OrderLogger;
import pay.api.OrderApi;
import ui.list.BaseFragment3;

import jiakaokeyi.app.good.R;

public class PaySuccessFragment extends BaseFragment3 {
    private TextView totalPriceView;
    private TextView tipsView;

    private TextView goodsTitleView;
    private TextView goodsDescriptionView;
    private TextView orderNumberView;
    private TextView createTimeView;
    private TextView payTimeView;
    private TextView payPriceView;
    private TextView needPriceView;
    private TextView paySuccessView;

    private View headerLayout;
    private ImageView headerIconView;

    private TextView titleDescriptionView;

    private String orderNumber;
    /**
     * Set from the arguments or by LoadPayInfoTask. initView and the refund listener read it, so
     * neither may run while it is null.
     */
    private PayInfo payInfo;

    private LoadPayInfoTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and the task fetches with a null order number.
        if (getArguments() != null) {
            orderNumber = getArguments().getString("extra_order_number");
            payInfo = (PayInfo) getArguments().getSerializable("extra_pay_info");
        }
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        tipsView = (TextView) rootView.findViewById(R.id.tips);

        goodsTitleView = (TextView) rootView.findViewById(R.id.goods_title);
        goodsDescriptionView = (TextView) rootView.findViewById(R.id.goods_description);
        orderNumberView = (TextView) rootView.findViewById(R.id.order_number);
        createTimeView = (TextView) rootView.findViewById(R.id.create_time);
        payTimeView = (TextView) rootView.findViewById(R.id.pay_time);
        totalPriceView = (TextView) rootView.findViewById(R.id.total_price);
        payPriceView = (TextView) rootView.findViewById(R.id.pay_price);
        needPriceView = (TextView) rootView.findViewById(R.id.need_price);
        paySuccessView = (TextView) rootView.findViewById(R.id.pay_success);

        headerLayout = rootView.findViewById(R.id.header_layout);
        headerIconView = (ImageView) rootView.findViewById(R.id.header_icon);
        titleDescriptionView = (TextView) rootView.findViewById(R.id.title_description);

        // Every view, including the header, is bound before initView can run, here or after the
        // fetch.
        if (payInfo != null) {
            initView();
        } else {
            loadTask = new LoadPayInfoTask();
            loadTask.execute();
        }
    }

    private void initView() {
        tipsView.setText(payInfo.getTips());

        goodsTitleView.setText(payInfo.getGoods().getTitle());
        goodsDescriptionView.setText(payInfo.getGoods().getDesc());

        // Here the order number goes through a format string, while NoPayFragment and
        // PayCanceledFragment show it raw.
        orderNumberView.setText(StringUtils.getString(R.string.mars_student__order_number, payInfo.getOrder().getOrderNumber()));
        Long createTime = payInfo.getOrder().getCreateTime();
        createTimeView.setText(DateUtils.formatTime(
                createTime == null ? 0 : createTime));

        // A null pay time falls back to the current clock time, whereas a null create time falls
        // back to 0.
        Long payTime = payInfo.getOrder().getPayTime();
        payTimeView.setText(DateUtils.formatTime(
                payTime == null ? System.currentTimeMillis() : payTime));

        totalPriceView.setText(StringUtils.getString(R.string.mars_student__pay, payInfo.getGoods().getTotalPrice()));

        float payPrice = payInfo.getGoods().getPayPrice();
        // Prices above 1 are truncated, so 49.9 shows as 49. The (Object) cast stops the ternary
        // from widening the int back to float.
        payPriceView.setText(StringUtils.getString(R.string.mars_student__pay, payPrice > 1 ? (Object) (int) payPrice : payPrice));

        float totalPrice = payInfo.getOrder().getTotalPrice();
        // Same truncation rule for the order total shown in the need-price view.
        needPriceView.setText(StringUtils.getString(R.string.mars_student__pay, totalPrice > 1 ? (Object) (int) totalPrice : totalPrice));

        // Read once. If the fragment is detached, the text and header are still set but the right
        // view is left alone.
        FragmentActivity activity = getActivity();
        // Only SUC takes this branch. Every other status, including null, takes the else branch
        // and offers a refund.
        if (payInfo.getOrder().getOrderStatusType() == Order.OrderStatusType.SUC) {
            paySuccessView.setText(R.string.mars_student__status_success);
            if (activity != null) {
                ((PaySuccessActivity) activity).getRightView().setVisibility(View.GONE);
            }
            headerLayout.setBackgroundColor(Color.parseColor("#00ce96"));
            headerIconView.setImageResource(R.drawable.mars_student__order_successed);
            titleDescriptionView.setTextColor(Color.parseColor("#96ffd2"));
        } else {
            paySuccessView.setText(R.string.mars_student__pay_success);
            if (activity != null) {
                ((PaySuccessActivity) activity).getRightView().setVisibility(View.VISIBLE);
                ((PaySuccessActivity) activity).getRightView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderLogger.logApplyRefund();
                        // Passes 0 as the third argument, where NoPayFragment's cancel passes 1,
                        // and closes this screen afterwards.
                        ApplyRefundActivity.launch(getContext(), payInfo, 0);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
            }
            headerLayout.setBackgroundColor(Color.parseColor("#00cfed"));
            headerIconView.setImageResource(R.drawable.mars_student__pay_successed);
            titleDescriptionView.setTextColor(Color.parseColor("#aaf5ff"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling makes isCancelled true, so a result arriving later is dropped by
        // applyPayInfo.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__pay_success;
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_student__order_info);
    }

    /**
     * Fetches by orderNumber on the AsyncTask background thread. An exception becomes null, and
     * the screen then stays unfilled.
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
            // Ignores the result when the task was cancelled, the fetch returned nothing, or the
            // fragment is detached.
            if (isCancelled() || payInfo == null || getActivity() == null) {
                return;
            }
            // Assigned before initView, which reads the field and not this parameter.
            PaySuccessFragment.this.payInfo = payInfo;

            initView();
        }
    }
}
