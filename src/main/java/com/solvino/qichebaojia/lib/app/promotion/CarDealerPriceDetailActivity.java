package com.solvino.qichebaojia.lib.app.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.entity.DealerCarPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.DealerEntity;
import com.solvino.qichebaojia.lib.model.entity.NearbyDealerEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.CarDealerPriceDetailRequester;
import com.solvino.qichebaojia.lib.model.network.request.DealerPriceListRequester;
import com.solvino.qichebaojia.lib.model.network.request.DealerRequester;
import com.solvino.qichebaojia.lib.model.network.request.DealerSerialPriceListRequester;
import com.solvino.qichebaojia.lib.model.network.request.DealerSerialPromotionRequester;
import com.solvino.qichebaojia.lib.model.network.response.CarDealerPriceDetailRsp;
import com.solvino.qichebaojia.lib.model.network.response.DealerPriceListRsp;
import com.solvino.qichebaojia.lib.model.network.response.DealerRsp;
import com.solvino.qichebaojia.lib.model.network.response.DealerSerialPriceListRsp;
import com.solvino.qichebaojia.lib.model.network.response.DealerSerialPromotionRsp;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationUtils;

/**
 * A dealer's page: the dealer, the car's price there when a car is given, the dealer's car prices
 * and serials; a serial tapped lists its cars' prices there.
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
    private TextView dealerInfoView;
    private TextView carPriceView;
    private LinearLayout carPricesView;
    private LinearLayout serialsView;
    private TextView serialCarsTitleView;
    private LinearLayout serialCarsView;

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
        return R.layout.mcbd__car_dealer_price_detail_activity;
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
        dealerInfoView = (TextView) findViewById(R.id.tv_dealer_info);
        carPriceView = (TextView) findViewById(R.id.tv_dealer_car_price);
        carPricesView = (LinearLayout) findViewById(R.id.ll_dealer_car_prices);
        serialsView = (LinearLayout) findViewById(R.id.ll_dealer_serials);
        serialCarsTitleView = (TextView) findViewById(R.id.tv_dealer_serial_cars_title);
        serialCarsView = (LinearLayout) findViewById(R.id.ll_dealer_serial_cars);
        dealerInfoView.setText("经销商：" + (dealerName != null ? dealerName : dealerId));
        if (carId > 0) {
            showCarPrice(carName != null ? carName : String.valueOf(carId), price);
        }
    }

    @Override
    protected void initData() {
        LocationInfo lastLocation = LocationUtils.getLastLocation();
        new DealerRequester(dealerId,
                lastLocation != null ? lastLocation.getLatitude() + "" : "",
                lastLocation != null ? lastLocation.getLongitude() + "" : "").request(new McbdRequestCallback<DealerRsp>() {
            @Override
            public void onApiSuccess(DealerRsp data) {
                DealerEntity dealer = data != null ? data.getDealer() : null;
                if (dealer != null) {
                    dealerInfoView.setText((dealer.getName() != null ? dealer.getName() : dealer.getShortName()) + (dealer.getTypeName() != null ? "（" + dealer.getTypeName() + "）" : "")
                            + (dealer.getAddress() != null ? "\n地址：" + dealer.getAddress() : "")
                            + (dealer.getCallPhone() != null ? "\n电话：" + dealer.getCallPhone() : ""));
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
        if (carId > 0) {
            new CarDealerPriceDetailRequester(carId, dealerId).request(new McbdRequestCallback<CarDealerPriceDetailRsp>() {
                @Override
                public void onApiSuccess(CarDealerPriceDetailRsp data) {
                    if (data != null && data.getCar() != null) {
                        showCarPrice(data.getCar().getName(), data.getPrice() != null ? data.getPrice() : -1);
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
        new DealerPriceListRequester(dealerId).request(new McbdRequestCallback<DealerPriceListRsp>() {
            @Override
            public void onApiSuccess(DealerPriceListRsp data) {
                showCarPrices(carPricesView, data != null ? data.getItemList() : null);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
        new DealerSerialPriceListRequester(dealerId).request(new McbdRequestCallback<DealerSerialPriceListRsp>() {
            @Override
            public void onApiSuccess(DealerSerialPriceListRsp data) {
                serialsView.removeAllViews();
                if (data != null && data.getItemList() != null) {
                    for (final SerialEntity serial : data.getItemList()) {
                        addRow(serialsView, serial.getName() + "    " + McbdUtils.formatPriceWithW(serial.getMinPrice(), serial.getMaxPrice()))
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestSerialCars(serial);
                                    }
                                });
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

    private void requestSerialCars(final SerialEntity serial) {
        new DealerSerialPromotionRequester(serial.getId(), dealerId).request(new McbdRequestCallback<DealerSerialPromotionRsp>() {
            @Override
            public void onApiSuccess(DealerSerialPromotionRsp data) {
                serialCarsTitleView.setText(serial.getName() + " 车型报价");
                serialCarsTitleView.setVisibility(View.VISIBLE);
                showCarPrices(serialCarsView, data != null ? data.getItemList() : null);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
    }

    private void showCarPrice(String name, long carPrice) {
        carPriceView.setText("车型：" + name + (carPrice > 0 ? "\n报价：" + McbdUtils.formatPriceWithW(carPrice) : ""));
        carPriceView.setVisibility(View.VISIBLE);
    }

    private void showCarPrices(LinearLayout listView, List<DealerCarPriceEntity> prices) {
        listView.removeAllViews();
        if (prices != null) {
            for (DealerCarPriceEntity each : prices) {
                addRow(listView, (each.getCar() != null ? each.getCar().getName() : "")
                        + (each.getPrice() != null ? "    " + McbdUtils.formatPriceWithW(each.getPrice()) : ""));
            }
        }
    }

    private TextView addRow(LinearLayout listView, String text) {
        TextView row = (TextView) LayoutInflater.from(this).inflate(android.R.layout.simple_list_item_1, listView, false);
        row.setText(text);
        listView.addView(row);
        return row;
    }

    @Override
    public String getStatName() {
        return "经销商详情";
    }
}
