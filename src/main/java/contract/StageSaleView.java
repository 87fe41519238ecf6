package contract;

import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.List;

public interface StageSaleView {
    void onGetData(List<CarInfo> itemList);

    void onGetDataNetError(String msg);

    void onGetDataError(int errCode, String msg);

    void onGetMoreData(List<CarInfo> itemList);

    void onGetMoreDataNetError(String msg);

    void onGetMoreDataError(int errCode, String msg);

    void hasMorePage(boolean hasMore);
}
