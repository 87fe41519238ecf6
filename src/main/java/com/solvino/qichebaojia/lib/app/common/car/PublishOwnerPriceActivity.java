package com.solvino.qichebaojia.lib.app.common.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.entity.PublishOwnerPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.V2DealerEntityCompat;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.PublishOwnerPriceRequester;

/**
 * Publishing the price an owner paid for a car model: the dealer is chosen in SelectDealerActivity,
 * the price typed in, and both posted.
 */
public class PublishOwnerPriceActivity extends BaseActivity {
    private static final String EXTRA_MODEL_ID = "model_id";
    private static final String EXTRA_MODEL_NAME = "model_name";
    private static final String EXTRA_PRICE = "price";
    private static final String EXTRA_CITY_CODE = "city_code";
    private static final int REQUEST_DEALER = 1001;

    private long modelId = -1;
    private String modelName;
    private long price = -1;
    private String cityCode;
    private V2DealerEntityCompat dealer;

    private TextView tvDealer;
    private EditText editPrice;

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
        return R.layout.mcbd__publish_owner_price_activity;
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
        ((TextView) findViewById(R.id.tv_publish_owner_price_car)).setText("车型：" + (modelName != null ? modelName : modelId));
        tvDealer = (TextView) findViewById(R.id.tv_publish_owner_price_dealer);
        editPrice = (EditText) findViewById(R.id.edit_publish_owner_price_price);
        if (price > 0) {
            editPrice.setText(String.valueOf(price));
        }
        tvDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDealerActivity.launch(PublishOwnerPriceActivity.this, modelId, cityCode, REQUEST_DEALER);
            }
        });
        findViewById(R.id.tv_publish_owner_price_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DEALER && resultCode == RESULT_OK && data != null) {
            dealer = (V2DealerEntityCompat) data.getSerializableExtra(SelectDealerActivity.EXTRA_RESULT);
            tvDealer.setText("经销商：" + dealer.getDealerName());
        }
    }

    private void publish() {
        long typedPrice;
        try {
            typedPrice = Long.parseLong(editPrice.getText().toString().trim());
        } catch (NumberFormatException e) {
            typedPrice = 0;
        }
        if (dealer == null || typedPrice <= 0) {
            UiThreadUtils.toast("请选择经销商并填写价格");
            return;
        }
        PublishOwnerPriceEntity entity = new PublishOwnerPriceEntity();
        entity.setModelId(modelId);
        entity.setDealerId(dealer.getDealerId());
        entity.setPrice(typedPrice);
        entity.setCityCode(cityCode);
        new PublishOwnerPriceRequester(entity).request(new McbdRequestCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {
                UiThreadUtils.toast("发布成功");
                finish();
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                UiThreadUtils.toast(message);
            }

            @Override
            public void onNetError(String message) {
                UiThreadUtils.toast(message);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "发布车主价格";
    }
}
