package com.solvino.qichebaojia.lib.app.common.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;

/**
 * Publishing the price an owner paid for a car model.
 */
public class PublishOwnerPriceActivity extends BaseActivity {
    private static final String EXTRA_MODEL_ID = "model_id";
    private static final String EXTRA_MODEL_NAME = "model_name";
    private static final String EXTRA_PRICE = "price";
    private static final String EXTRA_CITY_CODE = "city_code";

    private long modelId = -1;
    private String modelName;
    private long price = -1;
    private String cityCode;

    public static void launch(Context context, long modelId, String modelName, long price, String cityCode) {
        Intent intent = new Intent(context, PublishOwnerPriceActivity.class);
        intent.putExtra(EXTRA_MODEL_ID, modelId);
        intent.putExtra(EXTRA_MODEL_NAME, modelName);
        intent.putExtra(EXTRA_PRICE, price);
        intent.putExtra(EXTRA_CITY_CODE, cityCode);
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
        modelId = data.getLong(EXTRA_MODEL_ID, -1);
        modelName = data.getString(EXTRA_MODEL_NAME);
        price = data.getLong(EXTRA_PRICE, -1);
        cityCode = data.getString(EXTRA_CITY_CODE);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TextView infoView = (TextView) findViewById(R.id.tv_plain_info);
        infoView.setText("车型：" + (modelName != null ? modelName : modelId) + "\n价格：" + price + "\n城市：" + cityCode);
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "发布车主价格";
    }
}
