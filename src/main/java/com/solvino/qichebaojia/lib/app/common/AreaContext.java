package com.solvino.qichebaojia.lib.app.common;

import android.text.TextUtils;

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
}
