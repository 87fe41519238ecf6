package service;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.model.CarSubscribe;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;

public class SubscribeListService {
    private final BuyCarApi api = new BuyCarApi();

    public Observable<PagingResponse<CarSubscribe>> getSubscribeList(String cursor) {
        return api.get(BuyCarApi.path("/api/open/subscribe/list.htm", null, "cursor", cursor),
                new TypeReference<PagingResponse<CarSubscribe>>() {
                });
    }
}
