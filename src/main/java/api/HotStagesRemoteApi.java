package api;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.lib.model.entity.HotStages;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;

import service.BuyCarApi;

public class HotStagesRemoteApi implements HotStagesApi {
    private final BuyCarApi api = new BuyCarApi();

    @Override
    public Observable<HotStages> getHotStages(String cityCode, Range range) {
        return api.get(BuyCarApi.path("/api/open/stage-sale/hot.htm", UsedCarQuery.price(range), "cityCode", cityCode),
                new TypeReference<HotStages>() {
                });
    }
}
