package contract;

import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.List;

public interface CityRankingView {
    void hasMorePage(boolean hasMore);

    void onGetCityRanking(int nextPage, int totalPage, List<CarInfo> carSourceList);

    void onGetCityRankingError(int errorCode, String msg);

    void onGetCityRankingNetError(String msg);

    void onLoadMoreCityRanking(List<CarInfo> carInfos);

    void onLoadMoreCityRankingError(int errorCode, String msg);

    void onLoadMoreCityRankingNetError(String msg);
}
