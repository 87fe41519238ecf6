/*
 * Shows a cancelled order for viewing only, with a hotline button to call customer service.
 * PayInfo comes from the fragment arguments. If it is absent, LoadPayInfoTask fetches it by order
 * number in the background, and initView then fills the views. onDestroy cancels a pending fetch
 * so its result is discarded.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.mars.student.refactor.common.manager.PhoneCallHelper;

import pay.analytics.OrderLogger;
import pay.api.OrderApi;
import ui.list.BaseFragment3;

import jiakaokeyi.app.good.R;

public class PayCanceledFragment extends BaseFragment3 {
    private TextView totalPriceView;

    private TextView goodsTitleView;
    private TextView goodsDescriptionView;
    private TextView orderNumberView;
    private TextView createTimeView;
    private TextView payPriceView;
    private TextView hotLineView;

    private String orderNumber;
    /**
     * Set from the arguments or by LoadPayInfoTask. initView and the hotline listener read it, so
     * they must only run after it is non-null.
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
        goodsTitleView = (TextView) rootView.findViewById(R.id.goods_title);
        goodsDescriptionView = (TextView) rootView.findViewById(R.id.goods_description);
        orderNumberView = (TextView) rootView.findViewById(R.id.order_number);
        createTimeView = (TextView) rootView.findViewById(R.id.create_time);
        totalPriceView = (TextView) rootView.findViewById(R.id.total_price);
        payPriceView = (TextView) rootView.findViewById(R.id.pay_price);
        hotLineView = (TextView) rootView.findViewById(R.id.hot_line);

        // The views are bound before initView can run, whether it runs here or after the fetch.
        if (payInfo != null) {
            initView();
        } else {
            loadTask = new LoadPayInfoTask();
            loadTask.execute();
        }
    }

    private void initView() {
        goodsTitleView.setText(payInfo.getGoods().getTitle());
        goodsDescriptionView.setText(payInfo.getGoods().getDesc());

        orderNumberView.setText(payInfo.getOrder().getOrderNumber());
        // A null create time is shown as time 0 instead of failing on unboxing.
        Long createTime = payInfo.getOrder().getCreateTime();
        createTimeView.setText(DateUtils.formatTime(
                createTime == null ? 0 : createTime));

        totalPriceView.setText(StringUtils.getString(R.string.mars_student__pay, payInfo.getGoods().getTotalPrice()));

        float payPrice = payInfo.getGoods().getPayPrice();
        // Prices above 1 lose their fraction, so 19.5 shows as 19 while 0.8 stays 0.8. The
        // (Object) cast keeps the int from being promoted back to float.
        payPriceView.setText(StringUtils.getString(R.string.mars_student__pay, payPrice > 1 ? (Object) (int) payPrice : payPrice));
        hotLineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing unless there is at least one customer phone and an order.
                // It calls the first phone, tagged with this order number, and logs only when the
                // call goes ahead.
                if (CollectionUtils.isNotEmpty(payInfo.getGoods().getCustomerPhoneList()) && payInfo.getOrder() != null) {
                    OrderLogger.logCanceledHotline();
                    String phone = payInfo.getGoods().getCustomerPhoneList().get(0);
                    PhoneCallHelper.INSTANCE.callPhone(new PhoneCallRequest(phone, "YOUR_PHONE_CALL_GROUP_ID", "取消支付", payInfo.getOrder().getOrderNumber()));
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__pay_canceled;
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_student__order_info);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Marks the task cancelled, so applyPayInfo ignores a result that arrives after the
        // fragment is destroyed.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    /**
     * Runs fetchOrderInfo on the AsyncTask background thread. Any exception yields null, which
     * leaves the screen unfilled.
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
            // Skips the result when the task was cancelled, the fetch failed, or the fragment is
            // detached.
            if (isCancelled() || payInfo == null || getActivity() == null) {
                return;
            }
            // Stored in the field first, because initView reads only the field.
            PayCanceledFragment.this.payInfo = payInfo;

            initView();
        }
    }

}
