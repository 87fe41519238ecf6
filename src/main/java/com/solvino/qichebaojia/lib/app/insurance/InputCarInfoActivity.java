package com.solvino.qichebaojia.lib.app.insurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarHelper;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarParam;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.InsuranceCategory;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.InsuranceListRequester;
import com.solvino.qichebaojia.lib.model.network.request.InsuranceQuotaRequester;
import com.solvino.qichebaojia.lib.model.network.response.InsuranceQuotaRsp;

import java.util.List;

import cn.callalin.android.core.utils.ParseUtils;

/**
 * Car insurance: the car the quote is for (given, or picked from its serial or from all cars) and
 * its price, the quote for it, and the kinds of insurance.
 */
public class InputCarInfoActivity extends BaseActivity {
    private static final String EXTRA_CAR = "car";
    private static final String EXTRA_SERIAL_ID = "serial_id";

    private CarEntity car;
    private static final int REQUEST_SELECT_CAR = 1;

    private long serialId = -1;
    private TextView carView;
    private EditText priceView;
    private TextView totalView;
    private LinearLayout quoteView;
    private LinearLayout categoriesView;

    public static void launch(Context context, CarEntity car) {
        Intent intent = new Intent(context, InputCarInfoActivity.class);
        intent.putExtra(EXTRA_CAR, car);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, long serialId) {
        Intent intent = new Intent(context, InputCarInfoActivity.class);
        intent.putExtra(EXTRA_SERIAL_ID, serialId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, InputCarInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__input_car_info_activity;
    }

    @Override
    protected void initVariables(Bundle data) {
        car = (CarEntity) data.getSerializable(EXTRA_CAR);
        serialId = data.getLong(EXTRA_SERIAL_ID, car != null ? car.getSerialId() : -1);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        carView = (TextView) findViewById(R.id.tv_insurance_car);
        priceView = (EditText) findViewById(R.id.et_insurance_car_price);
        totalView = (TextView) findViewById(R.id.tv_insurance_total);
        quoteView = (LinearLayout) findViewById(R.id.ll_insurance_quote);
        categoriesView = (LinearLayout) findViewById(R.id.ll_insurance_categories);
        showCar();
        findViewById(R.id.tv_insurance_select_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCar();
            }
        });
        findViewById(R.id.tv_insurance_quote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (car == null) {
                    selectCar();
                } else {
                    requestQuota();
                }
            }
        });
    }

    @Override
    protected void initData() {
        new InsuranceListRequester().request(new McbdRequestCallback<List<InsuranceCategory>>() {
            @Override
            public void onApiSuccess(List<InsuranceCategory> categories) {
                categoriesView.removeAllViews();
                if (categories != null) {
                    for (InsuranceCategory category : categories) {
                        addRow(categoriesView, category.getName());
                    }
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
    }

    private void showCar() {
        carView.setText(car != null ? "车型：" + car.getName() : serialId > 0 ? "车系：" + serialId + "，请选择车型" : "请选择车系");
        if (car != null && car.getPrice() > 0) {
            priceView.setText(String.valueOf(car.getPrice()));
        }
    }

    private void selectCar() {
        SelectCarHelper.selectCar(this, SelectCarParam.selectCar().serialId(Math.max(serialId, 0)), REQUEST_SELECT_CAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_CAR && resultCode == RESULT_OK && SelectCarHelper.hasResultExtra(data)) {
            car = SelectCarHelper.parseResult(data).getCarEntity();
            serialId = car != null ? car.getSerialId() : serialId;
            showCar();
        }
    }

    private void requestQuota() {
        long carPrice = ParseUtils.parseLong(priceView.getText().toString(), 0L);
        new InsuranceQuotaRequester(car.getId(), carPrice, null).request(new McbdRequestCallback<InsuranceQuotaRsp>() {
            @Override
            public void onApiSuccess(InsuranceQuotaRsp data) {
                quoteView.removeAllViews();
                if (data != null) {
                    totalView.setText("保费合计：" + data.getTotal() + "元");
                    totalView.setVisibility(View.VISIBLE);
                    if (data.getItemList() != null) {
                        for (InsuranceCategory each : data.getItemList()) {
                            addRow(quoteView, each.getName() + "    " + each.getPrice() + "元");
                        }
                    }
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                showQuotaError(message);
            }

            @Override
            public void onNetError(String message) {
                showQuotaError(message);
            }
        });
    }

    private void showQuotaError(String message) {
        quoteView.removeAllViews();
        totalView.setVisibility(View.GONE);
        Toast.makeText(this, message != null && message.length() > 0 ? message : "报价失败", Toast.LENGTH_SHORT).show();
    }

    private void addRow(LinearLayout listView, String text) {
        TextView row = (TextView) LayoutInflater.from(this).inflate(android.R.layout.simple_list_item_1, listView, false);
        row.setText(text);
        listView.addView(row);
    }

    @Override
    public String getStatName() {
        return "汽车保险";
    }
}
