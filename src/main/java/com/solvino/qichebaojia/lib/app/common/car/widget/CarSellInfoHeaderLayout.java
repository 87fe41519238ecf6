/*
 * Shows a horizontal three-part header with the full price, the loan down payment and the monthly
 * payment, with divider drawables between the parts. init inflates the layout and caches the value
 * and unit views and their containers, update writes the three numbers, and noData hides the whole
 * header. The container getters let callers reach each block.
 */
package com.solvino.qichebaojia.lib.app.common.car.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

/**
 * 车款详情页车贷信息 头部
 */
public class CarSellInfoHeaderLayout extends LinearLayout {

    TextView tvFullPrice;//全款
    View layoutFull;
    TextView tvFullPriceUnit;//全款单位
    TextView tvLoanPrice;//首付价格
    View layoutLoan;
    TextView tvLoanPriceUnit;//首付价格 单位
    TextView tvLoanMonth;//月供
    View layoutLoanMonth;
    TextView tvLoanMonthUnit;//月供 单位

    public CarSellInfoHeaderLayout(Context context) {
        this(context, null);
    }

    public CarSellInfoHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // SHOW_DIVIDER_MIDDLE draws dividers only between children, not before the first or after
        // the last. The 11dp divider padding is skipped in the layout preview.
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        if (!isInEditMode()) {
            setDividerPadding(DimensionUtils.dip2px(11.0F));
        }
        setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.mcbd__serial_car_score_divider));

        // The inflated views become children of this layout, which is what the divider settings
        // apply to.
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__layout_car_sale_info, this, true);
        layoutFull = findViewById(R.id.layout_car_sell_info_full);
        tvFullPrice = (TextView) findViewById(R.id.tv_car_sell_info_full);
        tvFullPriceUnit = (TextView) findViewById(R.id.tv_car_sell_info_full_unit);
        layoutLoan = findViewById(R.id.layout_car_sell_info_loan_down);
        tvLoanPrice = (TextView) findViewById(R.id.tv_car_sell_info_loan_down);
        tvLoanPriceUnit = (TextView) findViewById(R.id.tv_car_sell_info_loan_down_unit);
        layoutLoanMonth = findViewById(R.id.layout_car_sell_info_loan_monthly);
        tvLoanMonth = (TextView) findViewById(R.id.tv_car_sell_info_loan_monthly);
        tvLoanMonthUnit = (TextView) findViewById(R.id.tv_car_sell_info_loan_monthly_unit);
    }

    public void update(long firstPayPrice, float payPerMonth, long fullPrice) {
        // The check on tvFullPrice alone gates all three text updates.
        if (tvFullPrice != null) {
            tvLoanPrice.setText(McbdUtils.formatPriceWithOutW(firstPayPrice));
            // The int cast truncates the monthly payment, so 2345.9 shows as "2345".
            tvLoanMonth.setText(String.valueOf((int) payPerMonth));
            tvFullPrice.setText(McbdUtils.formatPriceWithOutW(fullPrice));
        }
    }

    public void noData() {
        // Only hides the header. update never makes it visible again, so a later update on a
        // hidden header leaves it hidden.
        setVisibility(GONE);
    }

    public View getLayoutLoanMonth() {
        return layoutLoanMonth;
    }

    public View getLayoutLoan() {
        return layoutLoan;
    }

    public View getLayoutFull() {
        return layoutFull;
    }
}
