package api;

import cn.callalin.drunkremind.android.model.GoldMedalMerchantEntity;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.z_2;

import java.util.List;

import service.BuyCarApi;

public class GoldMedalRemoteApi implements GoldMedalApi {
    private final BuyCarApi api = new BuyCarApi();

    @Override
    public z_2<List<GoldMedalMerchantEntity>> getMerchants(String cityCode, int count) {
        return api.get(BuyCarApi.path("/api/open/merchant/gold-medal.htm", null,
                "cityCode", cityCode, "limit", String.valueOf(count)),
                new TypeReference<List<GoldMedalMerchantEntity>>() {
                });
    }
}
