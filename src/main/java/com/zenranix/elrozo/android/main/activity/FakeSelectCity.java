/*
 * Opens the city picker and records the chosen city as the current location. After logging a stat
 * event it starts the picker for a result with the location panel and whole-country entry hidden
 * and only cities shown. On RESULT_OK it compares the returned city code with
 * CityLocationManager's current one and, only if they differ, sends a LocationModel with province,
 * city name and code to updateLocation. It then finishes, whatever the outcome.
 */
package com.zenranix.elrozo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.selectcity.SelectCityStartupActivity;

import app.location.CityLocationManager;

import app.booking.StatLogger;

public class FakeSelectCity extends CallalinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatLogger.logEvent("evtetec201605","页面-切换城市");
        Intent intent = new Intent(this, SelectCityStartupActivity.class);
        intent.putExtra("EXTRA_SHOW_LOCATION_PANEL", false);
        intent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", false);
        intent.putExtra("EXTRA_ONLY_SHOW_CITY", true);
        // onActivityResult does not test request code 1, so any returned result goes through the
        // same handling.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String cityCode = data.getStringExtra("RESULT_CITY_CODE");
            String cityName = data.getStringExtra("RESULT_CITY_NAME");
            String province = data.getStringExtra("RESULT_PROVINCE_NAME");
            // RESULT_CITY_CODE must be non-null, as equals is called on it; re-picking the same
            // city leaves the location untouched.
            boolean cityChanged = !cityCode.equals(CityLocationManager.getInstance().getCityCode());
            if (cityChanged) {
                LocationModel model = new LocationModel();
                model.setProvince(province);
                model.setCityName(cityName);
                model.setCityCode(cityCode);
                CityLocationManager.getInstance().updateLocation(model);
            }
        }
        // Cancelling the picker also ends this activity.
        finish();
    }

    @Override
    public String getStatName() {
        return "选择城市页";
    }
}
