/*
 * Opens the coach ranking screen. The launch methods write a coach id, an evtetec id, a city code,
 * a city name and a tab position into the intent, and onCreate hands those extras unchanged to a
 * CoachRankingTabFragment as its arguments. No value is checked or filled in here, so the fragment
 * sees exactly what the caller passed, nulls included.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.ui.framework.activity.BaseActivity;

import coach.ranking.CoachRankingTabFragment;

public class CoachRankingActivity extends BaseActivity {
    public static final String EXTRA_CITY_CODE = "city_code",
            EXTRA_CITY_NAME = "city_name",
            EXTRA_EVTETEC_ID = "evtetec_id",
            EXTRA_TAB_POSITION = "tab_position";
    public static final int DEFAULT_TAB_POSITION = 1;
    public static final String EXTRA_COACH_ID = "coach_id";
    /**
     * cityName comes before cityCode in this parameter list, the reverse of the constants' order;
     * swapping the two arguments stores each value under the other's key with no error.
     */
    public static void launchWithTab(Context context, String coachId, String evtetecId, String cityName, String cityCode, int tabPosition) {
        Intent intent = new Intent(context, CoachRankingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_COACH_ID, coachId);
        bundle.putString(EXTRA_EVTETEC_ID, evtetecId);

        bundle.putString(EXTRA_CITY_CODE, cityCode);

        bundle.putString(EXTRA_CITY_NAME, cityName);

        bundle.putInt(EXTRA_TAB_POSITION, tabPosition);

        // A non-Activity context needs NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    public static void launch(Context context, String coachId, String evtetecId, String cityName, String cityCode) {
        // Opens on tab position 0.
        launchWithTab(context, coachId, evtetecId, cityName, cityCode, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoachRankingTabFragment rankingFragment = new CoachRankingTabFragment();
        Bundle bundle = getIntent().getExtras();
        // These are null only when the activity was started by an intent without extras.
        rankingFragment.setArguments(bundle);
        switchFragment(rankingFragment);
    }

    @Override
    public String getStatName() {
        return "教练排行";
    }
}
