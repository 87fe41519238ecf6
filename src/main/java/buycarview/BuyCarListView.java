package buycarview;

import cn.callalin.drunkremind.android.lib.model.entity.SeriesSaleRankEntity;
import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.List;

public interface BuyCarListView {
    void onGetCarInfoList(int divide, List<CarInfo> carList);

    void onGetCarInfoListNetError(String message);

    void onGetCarInfoListError(int errorCode, String message);

    void onGetMoreCarInfoList(int divide, List<CarInfo> carList);

    void onGetMoreCarInfoListNetError(String message);

    void onGetMoreCarInfoListError(int errorCode, String message);

    void hasMorePage(boolean hasMore);

    void onGetSaleRank(List<SeriesSaleRankEntity> rankList);
}
