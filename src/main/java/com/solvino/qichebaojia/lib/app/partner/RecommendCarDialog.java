package com.solvino.qichebaojia.lib.app.partner;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.RecommendCar;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.ElroZoRecommendCarRequester;
import com.solvino.qichebaojia.lib.model.network.response.ElroZoRecommendCarResponse;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

/**
 * The cars recommended for what the host app handed over; it shows once they are loaded, and not
 * at all when there are none. A tap on a car opens its detail.
 */
public class RecommendCarDialog extends Dialog {
    private final Activity activity;
    private final RecommendCarParam param;
    private List<RecommendCar> cars;

    public RecommendCarDialog(Activity activity, RecommendCarParam param) {
        super(activity);
        this.activity = activity;
        this.param = param;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mcbd__recommend_car_dialog);
        LinearLayout list = (LinearLayout) findViewById(R.id.layout_recommend_car_list);
        for (final RecommendCar car : cars) {
            if (car.getModel() == null) {
                continue;
            }
            TextView item = new TextView(getContext());
            item.setPadding(0, 20, 0, 20);
            item.setText(car.getModel().getSerialName() + " " + car.getModel().getName()
                    + "  " + McbdUtils.formatPriceWithW(car.getModel().getPrice()));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarDetailActivity.launch(getContext(), car.getModel());
                    dismiss();
                }
            });
            list.addView(item);
        }
        Window window = getWindow();
        if (window != null) {
            window.setLayout(getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void show() {
        new ElroZoRecommendCarRequester(param).request(new McbdRequestCallback<ElroZoRecommendCarResponse>() {
            @Override
            public void onApiSuccess(ElroZoRecommendCarResponse data) {
                if (data == null || CollectionUtils.isEmpty(data.getItemList())
                        || activity.isFinishing()) {
                    return;
                }
                cars = data.getItemList();
                RecommendCarDialog.super.show();
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
    }
}
