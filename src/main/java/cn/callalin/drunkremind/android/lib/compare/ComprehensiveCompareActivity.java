/*
 * Shows a side-by-side comparison of at least two cars whose ids arrive as a string list extra.
 * launch and verityVariables both require two or more ids. initData asks the presenter to load the
 * cars. Its answers come back through updateCarList, updateComprehensiveCompareList and the error
 * callbacks, which switch the screen between content, empty, error and network-error states.
 * Removing a car in the layout is handed to the presenter, and tapping one opens its detail
 * screen.
 */
package cn.callalin.drunkremind.android.lib.compare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.drunkremind.android.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import cn.callalin.drunkremind.android.lib.compare.persenter.ComprehensiveComparePresenter;
import cn.callalin.drunkremind.android.lib.compare.widget.CompositeCompareLayout;
import cn.callalin.drunkremind.android.lib.detail.BuyCarDetailActivity;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.utils.EntranceUtils;

import java.util.ArrayList;
import java.util.List;

import buycarview.ComprehensiveCompareView;

import statistics.EventStatistics;

public class ComprehensiveCompareActivity extends BaseActivity implements ComprehensiveCompareView {

    private static final String EXTRA_CAR_ID_LIST = "car_id_list";

    private List<String> carIdList;
    private CompositeCompareLayout compositeLayout;
    private ComprehensiveComparePresenter presenter;

    public static void launch(Context context, List<String> carIdList) {
        // Fewer than two ids makes this a silent no-op, since the activity would reject such a
        // list in verityVariables anyway.
        if (context == null || carIdList == null || carIdList.size() < 2) {
            return;
        }

        Intent intent = new Intent(context, ComprehensiveCompareActivity.class);
        // Copied into an ArrayList because putStringArrayListExtra accepts only that type.
        intent.putStringArrayListExtra(EXTRA_CAR_ID_LIST, new ArrayList<>(carIdList));
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.optimus__comprehensive_compare_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        carIdList = bundle.getStringArrayList(EXTRA_CAR_ID_LIST);
    }

    @Override
    protected boolean verityVariables() {
        // The same two-car minimum as launch, checked again on the receiving side.
        return carIdList != null && carIdList.size() >= 2;
    }

    @Override
    protected void initViews(Bundle bundle) {
        compositeLayout = (CompositeCompareLayout) findViewById(R.id.composite_compare_layout);
        compositeLayout.setOnCarListener(new CompareCarPagerAdapter.OnCarActionListener() {
            @Override
            public void onRemoveClick(CarInfo carInfo, int index) {
                EventStatistics.onEvent(ComprehensiveCompareActivity.this, "ershouche-6", "\u70b9\u51fb \u7efc\u5408\u5bf9\u6bd4-\u5bf9\u6bd4\u8f66\u8f86-\u5220\u9664");
                if (presenter != null) {
                    presenter.removeCar(carInfo);
                }
            }

            @Override
            public void onItemClick(CarInfo carInfo, int index) {
                BuyCarDetailActivity.start(ComprehensiveCompareActivity.this, carInfo);
            }
        });

        presenter = new ComprehensiveComparePresenter();
        presenter.attachView(this);

        EntranceUtils.recordEntrance(1,
                EntranceUtils.EntranceNode.车辆对比);
    }

    @Override
    protected void initData() {
        presenter.loadCarsByIds(carIdList);
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void onLoadViewRefresh() {
        // A retry shows the loading view first, then reloads the same ids.
        showLoadView();
        initData();
    }

    @Override
    public void updateCarList(List<CarInfo> carList) {
        // A null or empty list switches to the empty state instead of drawing an empty layout.
        if (CollectionUtils.isEmpty(carList)) {
            showEmpty();
        } else {
            showContent();
            compositeLayout.updateCarList(carList);
        }
    }

    @Override
    public void updateComprehensiveCompareList(List<Pair<CarInfo, CarInfo>> comprehensiveCompareList) {
        if (CollectionUtils.isEmpty(comprehensiveCompareList)) {
            showEmpty();
        } else {
            showContent();
            compositeLayout.updateCompareList(comprehensiveCompareList);
        }
    }

    @Override
    public void onLoadError(String errorMsg) {
        showError();
    }

    @Override
    public void onLoadNetError(String errorMsg) {
        showNetError();
    }

    @Override
    public void onCarListChanged(List<CarInfo> carList) {
        // Unlike updateCarList, this only redraws the cars. A null list is ignored, and the screen
        // state is not switched.
        if (carList != null) {
            compositeLayout.updateCarList(carList);
        }
    }

    @Override
    public String getStatName() {
        return "\u7efc\u5408\u5bf9\u6bd4";
    }
}
