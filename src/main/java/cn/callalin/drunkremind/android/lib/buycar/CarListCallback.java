package cn.callalin.drunkremind.android.lib.buycar;

import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.List;

/**
 * Hears the first page of a car list: its cars, or why it failed.
 */
public interface CarListCallback {
    void onCarListLoaded(int totalCount, List<CarInfo> carInfoList);

    void onLoadError(int errorCode, String message);

    void onLoadNetError(String message);
}
