package com.solvino.qichebaojia.lib.app.common.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.app.askfloorprice.AskPriceActivity;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.configuration.ConfigurationActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.dao.DuiBiDataOperate;
import com.solvino.qichebaojia.lib.model.dao.McbdDB;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.event.HistoryCountChangeEvent;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.CarDetailRequester;
import com.solvino.qichebaojia.lib.model.network.response.CarDetailRsp;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.ToastUtils;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A car's page: its name, guide price and the lowest local dealer price; from it the user asks
 * for a floor price, opens its configuration, compares it or keeps it as a favourite.
 */
public class CarDetailActivity extends BaseActivity {
    private static final String EXTRA_CAR = "car";
    private static final String EXTRA_CAR_ID = "carId";

    private CarEntity car;
    private long carId;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvDealerPrice;
    private Button btnFavorite;

    public static void launch(Context context, CarEntity car) {
        Intent intent = new Intent(context, CarDetailActivity.class);
        intent.putExtra(EXTRA_CAR, car);
        intent.putExtra(EXTRA_CAR_ID, car == null ? 0L : car.getId());
        start(context, intent);
    }

    public static void launch(Context context, long carId) {
        Intent intent = new Intent(context, CarDetailActivity.class);
        intent.putExtra(EXTRA_CAR_ID, carId);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return 0;
    }

    @Override
    protected void initVariables(Bundle data) {
        car = (CarEntity) data.getSerializable(EXTRA_CAR);
        carId = data.getLong(EXTRA_CAR_ID, 0L);
    }

    @Override
    protected boolean verityVariables() {
        return carId > 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        int padding = DimensionUtils.dip2px(12);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        tvName = new TextView(this);
        tvName.setTextSize(18);
        root.addView(tvName);
        tvPrice = new TextView(this);
        root.addView(tvPrice);
        tvDealerPrice = new TextView(this);
        root.addView(tvDealerPrice);
        root.addView(button("询底价", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEventClickInquiry(CarDetailActivity.this, OrderType.GET_PRICE,
                        car == null ? 0 : car.getSerialId(), carId, 0, EntrancePage.Second.CXINGYHY.entrancePage);
                AskPriceActivity.launch(v.getContext(), OrderType.GET_PRICE, EntrancePage.Second.CXINGYHY.entrancePage,
                        car == null ? 0 : car.getSerialId(), carId);
            }
        }));
        root.addView(button("参数配置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigurationActivity.launch(v.getContext(), new ArrayList<>(Collections.singletonList(String.valueOf(carId))));
            }
        }));
        root.addView(button("加入对比", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (car != null) {
                    DuiBiDataOperate.getInstance().addCar(car);
                    ToastUtils.showToast("已加入对比");
                }
            }
        }));
        btnFavorite = button("收藏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (car == null) {
                    return;
                }
                if (McbdDB.getInstance().getFavoriteCarWithUsable(carId) != null) {
                    McbdDB.getInstance().deleteFavoriteByCarId(carId);
                } else {
                    McbdDB.getInstance().addFavoriteCar(car);
                }
                updateFavorite();
            }
        });
        root.addView(btnFavorite);
        getContentView().addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showCar();
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void showCar() {
        if (car == null) {
            return;
        }
        setTitle(car.getSerialName());
        tvName.setText(car.getSerialName() + " " + (car.getYear() == null ? "" : car.getYear() + "款 ") + car.getName());
        tvPrice.setText("指导价：" + McbdUtils.formatPriceWithW(car.getPrice()));
        updateFavorite();
    }

    private void updateFavorite() {
        btnFavorite.setText(McbdDB.getInstance().getFavoriteCarWithUsable(carId) != null ? "取消收藏" : "收藏");
    }

    @Override
    protected void initData() {
        new CarDetailRequester(carId, AreaContext.getInstance().getCurrentAreaCode())
                .request(new McbdRequestCallback<CarDetailRsp>() {
                    @Override
                    public void onApiSuccess(CarDetailRsp data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCar() != null) {
                            car = data.getCar();
                            showCar();
                            McbdDB.getInstance().addHistoryCar(car);
                            EventUtils.send(CarDetailActivity.this, new HistoryCountChangeEvent(car));
                        }
                        tvDealerPrice.setText(data.getDealerPriceMin() > 0
                                ? "本地最低报价：" + McbdUtils.formatPriceWithW(data.getDealerPriceMin()) : "");
                    }

                    @Override
                    public void onFailLoaded(int errorCode, String message) {
                    }

                    @Override
                    public void onNetError(String message) {
                    }
                });
    }

    @Override
    public String getStatName() {
        return "车型页";
    }
}
