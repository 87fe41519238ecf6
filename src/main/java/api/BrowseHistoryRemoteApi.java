package api;

import cn.callalin.drunkremind.android.lib.model.entity.BrowseHistory;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;

import service.BuyCarApi;

public class BrowseHistoryRemoteApi implements BrowseHistoryApi {
    private final BuyCarApi api = new BuyCarApi();

    @Override
    public Observable<BrowseHistory> getBrowseHistory() {
        return api.get(BuyCarApi.path("/api/open/car/browse-history.htm", null), new TypeReference<BrowseHistory>() {
        });
    }
}
