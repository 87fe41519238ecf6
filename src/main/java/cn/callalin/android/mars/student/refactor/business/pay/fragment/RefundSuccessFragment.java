/*
 * Window shown after a refund request succeeds, holding the order number passed in its arguments.
 * Tapping the outer root area closes it. The view-order button opens RefundActivity for that order
 * number and then closes this window.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.activity.RefundActivity;
import jiakaokeyi.app.good.R;
import ui.list.BaseFragment3;

/**
 * 申请退款成功
 */
public class RefundSuccessFragment extends BaseFragment3 {
    /**
     * Null when arguments are missing. It is passed to RefundActivity unchanged.
     */
    private String orderNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderNumber = getArguments().getString("extra_order_number");
        }
    }

    @Override
    protected void onInflated(View root, Bundle savedInstanceState) {
        View rootLayout = root.findViewById(R.id.root);
        TextView viewOrder = (TextView) root.findViewById(R.id.view_order);

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        viewOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked first because launching needs the context of an attached fragment, and
                // finish needs the activity.
                if (getActivity() != null) {
                    RefundActivity.launch(getContext(), orderNumber);
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__apply_refund_window;
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_student__apply_refunded);
    }
}
