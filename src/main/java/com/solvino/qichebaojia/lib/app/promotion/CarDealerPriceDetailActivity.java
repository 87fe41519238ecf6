package com.solvino.qichebaojia.lib.app.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.entity.DealerCarPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.DealerEntity;
import com.solvino.qichebaojia.lib.model.entity.NearbyDealerEntity;

/**
 * A dealer's page, and a car's price there when a car is given.
 */
public class CarDealerPriceDetailActivity extends BaseActivity {
    private static final String EXTRA_DEALER_ID = "dealer_id";
    private static final String EXTRA_CAR_ID = "car_id";
    private static final String EXTRA_DEALER_NAME = "dealer_name";
    private static final String EXTRA_CAR_NAME = "car_name";
    private static final String EXTRA_PRICE = "price";

    private long dealerId = -1;
    private long carId = -1;
    private String dealerName;
    private String carName;
    private long price = -1;

    public static void launch(Context context, long dealerId, long carId, EntrancePageBase entrancePage) {
        Intent intent = new Intent(context, CarDealerPriceDetailActivity.class);
        intent.putExtra(EXTRA_DEALER_ID, dealerId);
        intent.putExtra(EXTRA_CAR_ID, carId);
        intent.putExtra(EXTRA_ENTRANCE_PAGE_PROTOCOL, entrancePage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, long dealerId, EntrancePageBase entrancePage) {
        Intent intent = new Intent(context, CarDealerPriceDetailActivity.class);
        intent.putExtra(EXTRA_DEALER_ID, dealerId);
        intent.putExtra(EXTRA_ENTRANCE_PAGE_PROTOCOL, entrancePage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, NearbyDealerEntity nearbyDealer) {
        DealerEntity dealer = nearbyDealer.getDealer();
        Intent intent = new Intent(context, CarDealerPriceDetailActivity.class);
        intent.putExtra(EXTRA_DEALER_ID, dealer != null && dealer.getId() != null ? dealer.getId() : -1L);
        intent.putExtra(EXTRA_DEALER_NAME, dealer != null ? dealer.getName() : null);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, DealerCarPriceEntity dealerCarPrice) {
        DealerEntity dealer = dealerCarPrice.getDealer();
        Intent intent = new Intent(context, CarDealerPriceDetailActivity.class);
        intent.putExtra(EXTRA_DEALER_ID, dealer != null && dealer.getId() != null ? dealer.getId() : -1L);
        intent.putExtra(EXTRA_DEALER_NAME, dealer != null ? dealer.getName() : null);
        intent.putExtra(EXTRA_CAR_ID, dealerCarPrice.getCar() != null ? dealerCarPrice.getCar().getId() : -1L);
        intent.putExtra(EXTRA_CAR_NAME, dealerCarPrice.getCar() != null ? dealerCarPrice.getCar().getName() : null);
        intent.putExtra(EXTRA_PRICE, dealerCarPrice.getPrice() != null ? dealerCarPrice.getPrice() : -1L);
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
        dealerId = data.getLong(EXTRA_DEALER_ID, -1);
        carId = data.getLong(EXTRA_CAR_ID, -1);
        dealerName = data.getString(EXTRA_DEALER_NAME);
        carName = data.getString(EXTRA_CAR_NAME);
        price = data.getLong(EXTRA_PRICE, -1);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TextView infoView = (TextView) findViewById(R.id.tv_plain_info);
        infoView.setText("经销商：" + (dealerName != null ? dealerName : dealerId) + (carId > 0 ? "\n车型：" + (carName != null ? carName : carId) : "") + (price > 0 ? "\n报价：" + price : ""));
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "经销商详情";
    }
}
