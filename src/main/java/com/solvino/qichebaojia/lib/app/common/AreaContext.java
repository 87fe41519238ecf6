package com.solvino.qichebaojia.lib.app.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.callalin.android.selectcity.SelectCityStartupActivity;

import com.solvino.qichebaojia.lib.utils.PreferenceUtils;

import java.util.Observable;

/**
 * The city whose prices are shown, and the city last located. Observers hear of each change of
 * the current city.
 */
public class AreaContext extends Observable {
    private static final AreaContext INSTANCE = new AreaContext();

    public static AreaContext getInstance() {
        return INSTANCE;
    }

    public boolean hasSetArea() {
        return !TextUtils.isEmpty(getCurrentAreaCode());
    }

    public String getCurrentAreaCode() {
        return PreferenceUtils.getString(PreferenceUtils.KEY_AREA_CODE, null);
    }

    public String getCurrentAreaName() {
        return PreferenceUtils.getString(PreferenceUtils.KEY_AREA_NAME, null);
    }

    public void setCurrentArea(String areaCode, String areaName) {
        PreferenceUtils.putString(PreferenceUtils.KEY_AREA_CODE, areaCode);
        PreferenceUtils.putString(PreferenceUtils.KEY_AREA_NAME, areaName);
        setChanged();
        notifyObservers(areaCode);
    }

    public String getLastLocateAreaCode() {
        return PreferenceUtils.getString(PreferenceUtils.KEY_LAST_LOCATE_AREA_CODE, null);
    }

    public String getLastLocateAreaName() {
        return PreferenceUtils.getString(PreferenceUtils.KEY_LAST_LOCATE_AREA_NAME, null);
    }

    public void setLastLocateArea(String areaCode, String areaName) {
        PreferenceUtils.putString(PreferenceUtils.KEY_LAST_LOCATE_AREA_CODE, areaCode);
        PreferenceUtils.putString(PreferenceUtils.KEY_LAST_LOCATE_AREA_NAME, areaName);
    }

    public static void startSelectCityActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(selectCityIntent(activity), requestCode);
    }

    public static void startSelectCityActivityForResult(Activity activity, boolean onlyShowCity, int requestCode) {
        Intent intent = selectCityIntent(activity);
        intent.putExtra(SelectCityStartupActivity.EXTRA_ONLY_SHOW_CITY, onlyShowCity);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startSelectCityActivityForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(selectCityIntent(fragment.getContext()), requestCode);
    }

    private static Intent selectCityIntent(android.content.Context context) {
        Intent intent = new Intent(context, SelectCityStartupActivity.class);
        intent.putExtra(SelectCityStartupActivity.EXTRA_ONLY_SHOW_CITY, true);
        return intent;
    }

    /**
     * Makes the city picked in the city picker the current city.
     */
    public static void handleSelectCityResult(Intent data) {
        if (data == null) {
            return;
        }
        String code = data.getStringExtra(SelectCityStartupActivity.RESULT_CITY_CODE);
        if (!TextUtils.isEmpty(code)) {
            getInstance().setCurrentArea(code, data.getStringExtra(SelectCityStartupActivity.RESULT_CITY_NAME));
        }
    }

    /**
     * The city's name as shown: without its trailing "市".
     */
    public static String formatAreaName(String areaName) {
        if (TextUtils.isEmpty(areaName)) {
            return "";
        }
        return areaName.endsWith("市") && areaName.length() > 2 ? areaName.substring(0, areaName.length() - 1) : areaName;
    }
}
