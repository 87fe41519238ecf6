package cn.callalin.drunkremind.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationUtils;
import cn.callalin.android.selectcity.SelectCityManager;
import cn.callalin.android.selectcity.SelectCityStartupActivity;

/**
 * The city the used car lists are for: the one the user picked, else the one last located. The
 * lists listening to SelectCityManager hear of each city saved here.
 */
public class CityManager {
    private static final String PREFS = "drunkremind_city";
    private static final String KEY_CODE = "city_code";
    private static final String KEY_NAME = "city_name";
    private static final CityManager INSTANCE = new CityManager();

    public static CityManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getUserCityCode() {
        return prefs().getString(KEY_CODE, null);
    }

    public String getUserCityName() {
        return prefs().getString(KEY_NAME, null);
    }

    public void setUserCity(String cityCode, String cityName) {
        saveCity(cityCode, cityName);
    }

    public void saveCity(String cityCode, String cityName) {
        if (!TextUtils.isEmpty(cityCode)) {
            prefs().edit().putString(KEY_CODE, cityCode).putString(KEY_NAME, cityName).apply();
            SelectCityManager.getInstance().notifyCityChanged();
        }
    }

    /**
     * Opens the city picker; the city picked there is saved here (no screen takes its result).
     */
    public void selectCity(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, SelectCityStartupActivity.class)
                    .putExtra(SelectCityStartupActivity.EXTRA_SAVE_USED_CAR_CITY, true));
        }
    }

    /**
     * Takes the city last located where the user has picked none.
     */
    public void locateCity(Activity activity) {
        if (SelectCityManager.getInstance().isCitySelected()) {
            return;
        }
        LocationInfo location = LocationUtils.getLastLocation();
        if (location != null && !TextUtils.equals(location.getCityCode(), getUserCityCode())) {
            saveCity(location.getCityCode(), location.getCityName());
        }
    }
}
