package carlist;

import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.List;

/**
 * A screen showing used cars: a paged list, or the cars looked up by their ids.
 */
public interface CarListView {
    void onLoadCarsSuccess(List<CarInfo> carInfoList);

    void onLoadCarsError(int errorCode, String msg);

    void onLoadCarsNetError(String msg);

    void hasMorePage(boolean hasMore);

    void onSearchByIdsSuccess(List<CarInfo> carInfoList);

    void onSearchByIdsError(int errorCode, String msg);

    void onSearchByIdsNetError(String msg);
}
