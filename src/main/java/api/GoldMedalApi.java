package api;

import cn.callalin.drunkremind.android.model.GoldMedalMerchantEntity;

import io.reactivex.Observable;

import java.util.List;

public interface GoldMedalApi {
    Observable<List<GoldMedalMerchantEntity>> getMerchants(String cityCode, int count);
}
