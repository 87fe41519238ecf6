package com.solvino.qichebaojia.lib.app.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcManager;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcPrepareTiming;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.utils.FinishHelper;

import java.util.ArrayList;
import java.util.Map;

public class ConfigurationActivity extends BaseActivity {
    public static final String KEY_CONFIGURATION_CAR_ENTITY_LIST = "key_configuration_car_entity_list";
    public static final String KEY_CONFIGURATION_SERIAL_ID = "key_configuration_serial_id";
    public static final String EXTRA_INITIAL_TAB = "initial_tab";
    /**
     * Values passed through EXTRA_INITIAL_TAB to SeriesConfigurationFragment.
     */
    public static int TAB_SUMMARY = 1;
    public static int TAB_CONFIGURATION = 2;

    private ArrayList<String> carIdList;
    /**
     * -1 means no series; verityVariables needs it above zero when no car ids are given.
     */
    private long serialId = -1;
    /**
     * Stays -1 unless the intent carries a positive tab, because the launcher writes the extra
     * only for tabs above zero.
     */
    private int initialTab = -1;

    public static void launch(Context context, long serialId, EntrancePageBase entrancePage) {
        // Series entry with no fromApp and no initial tab; it ends in the private builder with tab
        // -1.
        launch(context, serialId, (String) null, entrancePage);
    }

    public static void launch(Context context, long serialId, int initialTab, EntrancePageBase entrancePage) {
        launch(context, serialId, initialTab, null, entrancePage);
    }

    public static void launch(Context context, ArrayList<String> carIdList) {
        // Car-list entry with neither a fromApp marker nor an entrance page.
        launch(context, carIdList, null, null);
    }

    public static void launch(Context context, ArrayList<String> carIdList, String fromApp, EntrancePageBase entrancePage) {
        Intent intent = new Intent(context, ConfigurationActivity.class);
        intent.putStringArrayListExtra(KEY_CONFIGURATION_CAR_ENTITY_LIST, carIdList);
        intent.putExtra("entrance_page_protocol", entrancePage);
        if (fromApp != null) {
            intent.putExtra("fromApp", fromApp);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as an application context or a service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, long serialId, String fromApp, EntrancePageBase entrancePage) {
        launch(context, serialId, -1, fromApp, entrancePage);
    }

    private static void launch(Context context, long serialId, int initialTab, String fromApp, EntrancePageBase entrancePage) {
        Intent intent = new Intent(context, ConfigurationActivity.class);
        intent.putExtra(KEY_CONFIGURATION_SERIAL_ID, serialId);
        intent.putExtra("entrance_page_protocol", entrancePage);
        // For example, TAB_CONFIGURATION (2) is stored, but -1 or 0 is left out, so the fragment
        // receives the default -1.
        if (initialTab > 0) {
            intent.putExtra(EXTRA_INITIAL_TAB, initialTab);
        }
        if (fromApp != null) {
            intent.putExtra("fromApp", fromApp);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lets the layout extend under the system bars; initViews then sets fitsSystemWindows on
        // the fragment container so its content is inset again.
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        final int newUiOptions = uiOptions
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables(Bundle args) {
        // Missing keys give a null list and a series id of -1, which verityVariables then rejects
        // unless the other value is set.
        carIdList = args.getStringArrayList(KEY_CONFIGURATION_CAR_ENTITY_LIST);
        serialId = args.getLong(KEY_CONFIGURATION_SERIAL_ID, -1);
        initialTab = args.getInt(EXTRA_INITIAL_TAB, initialTab);
    }

    @Override
    protected boolean verityVariables() {
        // When both are present, the car list takes precedence everywhere below.
        return CollectionUtils.isNotEmpty(carIdList) || serialId > 0;
    }

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        return false;
    }

    @Override
    protected boolean shouldShowToolbarDivider() {
        return false;
    }

    @Override
    protected boolean shouldShowLoadView() {
        return false;
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__fragment_holder;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        View fragmentContainer = findViewById(R.id.layout_frag_container);
        fragmentContainer.setFitsSystemWindows(true);
        // Asks for the insets to be dispatched again so the fitsSystemWindows flag just set takes
        // effect on this container.
        ViewCompat.requestApplyInsets(fragmentContainer);
        BaseFragment fragment = CollectionUtils.isNotEmpty(carIdList) ?
                CarListConfigurationFragment.newInstance(carIdList) :
                SeriesConfigurationFragment.newInstance(serialId, initialTab);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_frag_container, fragment)
                .hide(fragment).show(fragment)
                .commitAllowingStateLoss();
        setSwipeBackEnabled(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getStatName() {
        return CollectionUtils.isNotEmpty(carIdList) ? "车型对比详情页" : "车系参配页";
    }

    @Override
    public String getPageId() {
        if (CollectionUtils.isNotEmpty(carIdList)) {
            // In car-list mode the page id comes from the hosted fragment; if it is not attached
            // yet, a fixed comparison page id is returned instead.
            Fragment frag = getSupportFragmentManager().findFragmentById(R.id.layout_frag_container);
            if (null != frag && frag instanceof CarListConfigurationFragment) {
                return ((CarListConfigurationFragment) frag).getPageId();
            } else {
                return EntrancePage.Second.CPDBY.entrancePage.getPageId(); //兜底
            }
        } else {
            return EntrancePage.Second.CXICPY.entrancePage.getPageId();
        }
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        PropertiesBuilder builder = new PropertiesBuilder();
        // Skipped in car-list mode, where serialId stays -1.
        builder.putIfGtZero("seriesId", serialId);
        if (CollectionUtils.isNotEmpty(carIdList)) {
            builder.put("carList", carIdList.toArray());
        }
        return builder.buildProperties();
    }

    @Override
    public void finish() {
        // FinishHelper chooses how to leave; the callback calls super.finish() so that this
        // override is not entered again.
        new FinishHelper(this, new FinishHelper.ActivityFinisher() {
            @Override
            public void finishCurrentActivity() {
                ConfigurationActivity.super.finish();
            }
        }).finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume reports ON_CREATE timing and later resumes pass the manager's current
        // timing; in car-list mode serialId is still -1 here.
        if (firstResume) {
            firstResume = false;
            TpcManager.getInstance().prepare(serialId, 0, null,
                    AreaContext.getInstance().getCurrentAreaCode(), getPageId(), TpcPrepareTiming.ON_CREATE);
        } else {
            TpcManager.getInstance().prepare(serialId, 0, null,
                    AreaContext.getInstance().getCurrentAreaCode(), getPageId(), TpcManager.getInstance().getTpcPrepareTiming());
        }
    }
}
