package com.solvino.qichebaojia.lib.app.insurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;

/**
 * Car insurance: the car the quote is for, its serial, or a prompt to choose one.
 */
public class InputCarInfoActivity extends BaseActivity {
    private static final String EXTRA_CAR = "car";
    private static final String EXTRA_SERIAL_ID = "serial_id";

    private CarEntity car;
    private long serialId = -1;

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
        return R.layout.mcbd__plain_info_activity;
    }

    @Override
    protected void initVariables(Bundle data) {
        car = (CarEntity) data.getSerializable(EXTRA_CAR);
        serialId = data.getLong(EXTRA_SERIAL_ID, car != null ? car.getSerialId() : -1);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TextView infoView = (TextView) findViewById(R.id.tv_plain_info);
        infoView.setText(car != null ? "车型：" + car.getName() : serialId > 0 ? "车系：" + serialId : "请选择车系");
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "汽车保险";
    }
}
