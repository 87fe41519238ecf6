package buycarview;

import cn.callalin.drunkremind.android.model.CarSubscribe;

import java.util.List;

public interface SubscribeListView {
    void onSubscribeListLoaded(List<CarSubscribe> subscribeList);

    void onSubscribeListNetError(String message);

    void onSubscribeListError(int errorCode, String message);

    void onSubscribeListMoreLoaded(List<CarSubscribe> subscribeList);

    void onSubscribeListMoreNetError(String message);

    void onSubscribeListMoreError(int errorCode, String message);

    void hasMorePage(boolean hasMore);
}
