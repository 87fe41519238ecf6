package api;

import cn.callalin.drunkremind.android.model.GoldMedalMerchantEntity;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;

import java.util.List;

import service.BuyCarApi;

public class GoldMedalRemoteApi implements GoldMedalApi {
    private final BuyCarApi api = new BuyCarApi();

    @Override
    public Observable<List<GoldMedalMerchantEntity>> getMerchants(String cityCode, int count) {
        return api.get(BuyCarApi.path("/api/open/merchant/gold-medal.htm", null,
                "cityCode", cityCode, "limit", String.valueOf(count)),
                new TypeReference<List<GoldMedalMerchantEntity>>() {
                });
    }
}
