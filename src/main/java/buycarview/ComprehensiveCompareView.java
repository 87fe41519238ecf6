package buycarview;

import android.support.v4.util.Pair;

import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.List;

public interface ComprehensiveCompareView {
    void updateCarList(List<CarInfo> carList);

    void updateComprehensiveCompareList(List<Pair<CarInfo, CarInfo>> comprehensiveCompareList);

    void onLoadError(String errorMsg);

    void onLoadNetError(String errorMsg);

    void onCarListChanged(List<CarInfo> carList);
}
