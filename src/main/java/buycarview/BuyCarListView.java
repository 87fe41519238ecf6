package buycarview;

import cn.callalin.drunkremind.android.lib.model.entity.SeriesSaleRankEntity;
import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.List;

public interface BuyCarListView {
    void onCarListLoaded(int divide, List<CarInfo> carList);

    void onCarListNetError(String message);

    void onCarListError(int errorCode, String message);

    void onCarListMoreLoaded(int divide, List<CarInfo> carList);

    void onCarListMoreNetError(String message);

    void onCarListMoreError(int errorCode, String message);

    void hasMorePage(boolean hasMore);

    void onSaleRankLoaded(List<SeriesSaleRankEntity> rankList);
}
