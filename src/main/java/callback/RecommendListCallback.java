package callback;

import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.List;

public interface RecommendListCallback {
    void onCarListLoaded(List<CarInfo> carInfoList);

    void hasMorePage(boolean hasMore);

    void onLoadError(int errorCode, String message);

    void onLoadNetError(String message);
}
