package buycarview;

import cn.callalin.drunkremind.android.model.CarSubscribe;

import java.util.List;

public interface SubscribeListView {
    void onGetSubscribeList(List<CarSubscribe> subscribeList);

    void onGetSubscribeListNetError(String message);

    void onGetSubscribeListError(int errorCode, String message);

    void onGetMoreSubscribeList(List<CarSubscribe> subscribeList);

    void onGetMoreSubscribeListNetError(String message);

    void onGetMoreSubscribeListError(int errorCode, String message);

    void hasMorePage(boolean hasMore);
}
