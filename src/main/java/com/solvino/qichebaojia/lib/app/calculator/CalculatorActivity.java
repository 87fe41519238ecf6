package com.solvino.qichebaojia.lib.app.calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;

/**
 * Purchase cost of a car, paid in full or on loan.
 */
public class CalculatorActivity extends BaseActivity {
    private static final String EXTRA_CAR_INFO = "car_info";
    private static final String EXTRA_CALCULATE_DATA = "calculate_data";
    private static final String EXTRA_IS_LOAN = "is_loan";

    private CarInfoModel carInfo;
    private boolean isLoan;

    public static void launch(Context context, CarInfoModel carInfo, String calculateData, boolean isLoan, EntrancePageBase entrancePage) {
        Intent intent = new Intent(context, CalculatorActivity.class);
        intent.putExtra(EXTRA_CAR_INFO, carInfo);
        intent.putExtra(EXTRA_CALCULATE_DATA, calculateData);
        intent.putExtra(EXTRA_IS_LOAN, isLoan);
        intent.putExtra(EXTRA_ENTRANCE_PAGE_PROTOCOL, entrancePage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__plain_info_activity;
    }

    @Override
    protected void initVariables(Bundle data) {
        carInfo = (CarInfoModel) data.getSerializable(EXTRA_CAR_INFO);
        isLoan = data.getBoolean(EXTRA_IS_LOAN);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TextView infoView = (TextView) findViewById(R.id.tv_plain_info);
        infoView.setText((isLoan ? "贷款购车" : "全款购车") + (carInfo == null ? "" : "\n" + carInfo.getSerialName() + " " + carInfo.getCarTypeName() + "\n裸车价：" + carInfo.getTotalPrice()));
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "购车计算器";
    }
}
