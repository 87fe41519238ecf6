/*
 * Shows a sign-up confirmation with the goods title, description, first payment, total price and
 * amount due, all read from a ShouldCreateInfo in the fragment arguments. onCreate reads that
 * argument, and onInflated binds the views before calling initView, so the argument is already
 * loaded when the views are filled. With no info, the screen shows only a no-data image and the
 * button gets no listener. Otherwise the apply button logs the confirmation, opens
 * InfoConfirmActivity with the same info, and finishes the host activity.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.activity.InfoConfirmActivity;
import cn.callalin.android.mars.student.refactor.business.pay.model.ShouldCreateInfo;
import ui.list.BaseFragment3;
import pay.analytics.OrderLogger;

import jiakaokeyi.app.good.R;

/**
 * 报名确认：展示商品信息与价格
 */
public class ApplyConfirmFragment extends BaseFragment3 {
    /**
     * Argument key, also used by NotCreateOrderFragment to read its ShouldCreateInfo.
     */
    public static final String EXTRA_SHOULD_CREATE_INFO = "extra_should_create_info";

    private TextView title;
    private TextView description;
    private TextView firstPayView;
    private TextView totalPriceView;
    private TextView needPayView;
    private TextView applyButton;
    private RelativeLayout contentLayout;
    private ImageView ivNoData;
    private ShouldCreateInfo shouldCreateInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            shouldCreateInfo = (ShouldCreateInfo) getArguments().getSerializable(EXTRA_SHOULD_CREATE_INFO);
        }

    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {

        title = (TextView) rootView.findViewById(android.support.v4.R.id.title);
        description = (TextView) rootView.findViewById(R.id.description);
        firstPayView = (TextView) rootView.findViewById(R.id.first_pay);
        totalPriceView = (TextView) rootView.findViewById(R.id.total_price);
        needPayView = (TextView) rootView.findViewById(R.id.need_pay);
        applyButton = (TextView) rootView.findViewById(R.id.apply_btn);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_content);
        ivNoData = (ImageView) rootView.findViewById(R.id.iv_no_data);
        initView();
    }

    private void initView() {
        // A missing argument hides the whole content block instead of filling it.
        if (shouldCreateInfo == null) {
            ivNoData.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            title.setText(shouldCreateInfo.getGoods().getTitle());
            description.setText(shouldCreateInfo.getGoods().getDesc());
            float payPrice = shouldCreateInfo.getGoods().getPayPrice();

            //java float类型保留
            firstPayView.setText(StringUtils.getString(R.string.mars_student__pay, payPrice > 1 ? (Object) (int) payPrice : payPrice));
            totalPriceView.setText(StringUtils.getString(R.string.mars_student__total_price, shouldCreateInfo.getGoods().getTotalPrice()));
            // The amount due uses the same truncation as the first payment, so both show the same
            // figure. The total price above is passed unchanged.
            needPayView.setText(StringUtils.getString(R.string.mars_student__need_pay, payPrice > 1 ? (Object) (int) payPrice : payPrice));

            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderLogger.logConfirmApply();
                    InfoConfirmActivity.launch(v.getContext(), shouldCreateInfo);
                    // getActivity returns null once the fragment is detached, so the finish call
                    // is guarded.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__apply_confirm;
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_student__pay_apply_confirm);
    }
}
