/*
 * Shows one highlight of a car model: a description header followed by the cars listed under it,
 * loaded through HighlightPresenter for the user's city. start() validates and packs the car id
 * and highlight id, and the base activity hooks read and verify them. initViews sets up the
 * presenter and a MultiTypeAdapter, then initData asks the presenter to load. The presenter
 * answers through showHighlight or one of two error callbacks. A local broadcast receiver,
 * registered in initViews and unregistered in onDestroy, redraws the list when favorites or browse
 * history change.
 */
package cn.callalin.drunkremind.android.lib.highlight;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.drunkremind.android.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import cn.callalin.drunkremind.android.lib.highlight.presenter.HighlightPresenter;
import cn.callalin.drunkremind.android.lib.homepage.CarInfoBinder;
import cn.callalin.drunkremind.android.lib.model.entity.HighlightEntity;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.ui.CityManager;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import contract.HighlightView;

/**
 * 车款亮点-亮点配置
 */
public class HighlightActivity extends BaseActivity implements HighlightView {

    private static final String EXTRA_CAR_ID = "car_id";
    private static final String EXTRA_HIGHLIGHT_ID = "highlight_id";

    public static void start(Context context, String carId, int highlightId) {
        // Invalid input is dropped silently: an empty car id or a highlight id of zero or less
        // starts nothing, matching the check in verityVariables.
        if (StringUtils.isEmpty(carId) || highlightId <= 0) {
            return;
        }
        Intent intent = new Intent(context, HighlightActivity.class);
        intent.putExtra(EXTRA_CAR_ID, carId);
        intent.putExtra(EXTRA_HIGHLIGHT_ID, highlightId);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private String carId;
    private int highlightId;

    private HighlightPresenter presenter;

    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;

    @Override
    protected int initContentView() {
        return R.layout.optimuss_highlight_activity;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Reads the same keys that start() writes as intent extras, so the bundle passed in must
        // carry them; missing keys give null and 0, which verityVariables then rejects.
        carId = savedInstanceState.getString(EXTRA_CAR_ID);
        highlightId = savedInstanceState.getInt(EXTRA_HIGHLIGHT_ID);
    }

    @Override
    protected boolean verityVariables() {
        return StringUtils.isNotEmpty(carId) && highlightId > 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("亮点配置");
        presenter = new HighlightPresenter();
        presenter.attachView(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_highlight);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MultiTypeAdapter(new Items());
        // The first row is the HighlightEntity itself and the remaining rows are CarInfo objects;
        // the adapter picks a binder by each item's class.
        adapter.register(HighlightEntity.class, new HighlightDescViewBinder());
        adapter.register(CarInfo.class, new CarInfoBinder(this, "亮点配置"));
        recyclerView.setAdapter(adapter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.favorite.ADD_SUCCESS");
        intentFilter.addAction("cn.callalin.android.favorite.DELETE_SUCCESS");
        intentFilter.addAction("cn.callalin.android.browsehistory.ADD_SUCCESS");
        intentFilter.addAction("cn.callalin.android.browsehistory.DALETE_SUCCESS");
        // Registered on the application context's LocalBroadcastManager, so only in-process
        // broadcasts arrive; the matching unregister in onDestroy stops the receiver from holding
        // this activity after the screen is gone.
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).registerReceiver(refreshReceiver,
                intentFilter);
    }

    @Override
    protected void initData() {
        presenter.loadHighlight(carId, highlightId, CityManager.getInstance().getUserCityCode());
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void onLoadViewRefresh() {
        // Retry path from the error view: shows the loading view again and repeats the same
        // request.
        showLoadView();
        initData();
    }

    @Override
    public String getStatName() {
        return "亮点配置页";
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void showHighlight(HighlightEntity highlightEntity) {
        showContent();
        Items items = new Items();
        items.add(highlightEntity);
        // A new Items list replaces the old one on every call, so a reload does not add duplicate
        // rows.
        items.addAll(highlightEntity.getItemList());
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetHighlightError(int errorCode, String desc) {
        showError();
    }

    @Override
    public void onGetHighlightNetError(String message) {
        showNetError();
    }

    /**
     * 车源状态变化，发送通知，不需要请求网络再刷新
     **/
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only redraws the rows the adapter already holds, so binders can pick up changed
            // favorite or history state without a new request; action names are compared ignoring
            // case against the same four the filter registers.
            String action = intent.getAction();
            if (action != null && adapter != null &&
                    (action.equalsIgnoreCase("cn.callalin.android.favorite.ADD_SUCCESS")
                            || action.equalsIgnoreCase("cn.callalin.android.favorite.DELETE_SUCCESS")
                            || action.equalsIgnoreCase("cn.callalin.android.browsehistory.ADD_SUCCESS")
                            || action.equalsIgnoreCase("cn.callalin.android.browsehistory.DALETE_SUCCESS"))) {
                adapter.notifyDataSetChanged();
            }
        }
    };

}
