/*
 * Lets the user pick a city and stores the choice as the current location. On creation it logs a
 * stat event and opens the city picker for a result, with the location panel and whole-country
 * option off and city-only mode on. When the picker returns OK with a city code that differs from
 * the one CityLocationManager holds, a new LocationModel carrying province, city name and code is
 * passed to updateLocation. The activity finishes after any result.
 */
package com.zenranix.elrozo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.selectcity.SelectCityStartupActivity;

import app.location.CityLocationManager;

import app.booking.StatLogger;

public class ApplySelectCity extends CallalinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatLogger.logEvent("evtetec201605","页面-切换城市");
        Intent intent = new Intent(this, SelectCityStartupActivity.class);
        intent.putExtra("EXTRA_SHOW_LOCATION_PANEL", false);
        intent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", false);
        intent.putExtra("EXTRA_ONLY_SHOW_CITY", true);
        // Request code 1 is never checked in onActivityResult, so the picker's result is handled
        // whatever code comes back.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String cityCode = data.getStringExtra("RESULT_CITY_CODE");
            String cityName = data.getStringExtra("RESULT_CITY_NAME");
            String province = data.getStringExtra("RESULT_PROVINCE_NAME");
            // The picker must return a non-null RESULT_CITY_CODE here, because equals is called on
            // it; picking the current city again skips the update.
            boolean cityChanged = !cityCode.equals(CityLocationManager.getInstance().getCityCode());
            if (cityChanged) {
                LocationModel model = new LocationModel();
                model.setProvince(province);
                model.setCityName(cityName);
                model.setCityCode(cityCode);
                CityLocationManager.getInstance().updateLocation(model);
            }
        }
        // This runs on cancel as well as on OK, so leaving the picker also closes this activity.
        finish();
    }

    @Override
    public String getStatName() {
        return "报名首页切换城市";
    }
}
