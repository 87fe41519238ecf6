/*
 * Opens a city driving-school ranking screen. launch packs a city code, a city name and a page
 * index into the intent, and onCreate resolves the city code, falling back to the located city
 * when none came in. It then asks SchoolRankApi whether that city has passing-rate data. On
 * success, and on either failure callback, it builds a SchoolRankingTabFragment from the intent
 * extras plus that flag. The fragment is shown only after the request finishes, so the screen
 * stays empty until one of the callbacks runs.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.framework.activity.BaseActivity;

import app.location.CityLocationManager;

import coach.ranking.SchoolRankingTabFragment;

import request.ApiRequestRunner;
import request.RequestCallback;

import app.rank.api2.SchoolRankApi;

import jiakaokeyi.app.good.R;

/**
 * 驾校排行
 */
public class CitySchoolRankingActivity extends BaseActivity {
    /**
     * These extra keys are shared with the fragment, which receives the whole extras bundle as its
     * arguments.
     */
    public static final String EXTRA_CITY_CODE = "city_code";
    public static final String EXTRA_CITY_NAME = "city_name";
    public static final String EXTRA_SELECT_PAGE = "select_page";
    public static final String EXTRA_HAS_PASSING_RATE = "has_passing_rate";

    public static final int DEFAULT_SELECT_PAGE = 1;

    /**
     * Delegates with selectPage 0.
     */
    public static void launch(Context context, String cityCode, String cityName) {
        launch(context, cityCode, cityName, 0);
    }

    public static void launch(Context context, String cityCode, String cityName, int selectPage) {
        Intent intent = new Intent(context, CitySchoolRankingActivity.class);
        Bundle bundle = new Bundle();
        // Null or empty city values are left out of the bundle, so onCreate reads null for the
        // code and falls back to the located city.
        if (StringUtils.isNotEmpty(cityCode)) {
            bundle.putString(EXTRA_CITY_CODE, cityCode);
        }
        if (StringUtils.isNotEmpty(cityName)) {
            bundle.putString(EXTRA_CITY_NAME, cityName);
        }

        // Starting an activity from a non-Activity context, such as an application context, needs
        // NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // This extra is always set, so getExtras() is non-null for any intent built here.
        intent.putExtra(EXTRA_SELECT_PAGE, selectPage);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private String cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which must already have put the fragment container in place;
        // otherwise findViewById returns null and this line throws.
        findViewById(R.id.ui_framework__fragment_container).setBackgroundColor(getResources().getColor(R.color.mars__white));

        cityCode = getIntent().getStringExtra(EXTRA_CITY_CODE);
        if (StringUtils.isEmpty(cityCode)) {
            CityLocationManager locationManager = CityLocationManager.getInstance();
            cityCode = locationManager.getCityCode();
        }

        ApiRequestRunner.execute(new RequestCallback<Boolean>(false) {
            @Override
            public Boolean request() throws Exception {
                SchoolRankApi rankApi = new SchoolRankApi();
                // The field is read when the request runs, so it holds the resolved code, which
                // may be the located one.
                return rankApi.hasPassingRate(cityCode);
            }

            @Override
            public void onSuccess(Boolean result) {
                showRankingFragment(result);
            }

            @Override
            public void onException(Exception exception) {
                super.onException(exception);
                // Failures still show the ranking list, only without passing-rate data; onError
                // below does the same.
                showRankingFragment(false);
            }

            @Override
            public void onError(int errorCode, String errorBody, ApiResponse response) {
                super.onError(errorCode, errorBody, response);
                showRankingFragment(false);
            }
        });
    }

    private void showRankingFragment(Boolean hasPassingRate) {
        SchoolRankingTabFragment rankingFragment = new SchoolRankingTabFragment();
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, for an intent not built by launch, the flag is dropped and the
        // fragment gets null arguments.
        if (bundle != null) {
            bundle.putBoolean(EXTRA_HAS_PASSING_RATE, hasPassingRate);
        }
        rankingFragment.setArguments(bundle);
        switchFragment(rankingFragment);
    }

    @Override
    public String getStatName() {
        return "驾校排行";
    }
}
