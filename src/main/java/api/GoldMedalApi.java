package api;

import cn.callalin.drunkremind.android.model.GoldMedalMerchantEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * The gold-medal merchants of a city.
 */
public interface GoldMedalApi {
    Observable<List<GoldMedalMerchantEntity>> getMerchants(String cityCode, int count);
}
