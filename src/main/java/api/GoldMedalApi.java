package api;

import cn.callalin.drunkremind.android.model.GoldMedalMerchantEntity;

import io.reactivex.z_2;

import java.util.List;

/**
 * The gold-medal merchants of a city.
 */
public interface GoldMedalApi {
    z_2<List<GoldMedalMerchantEntity>> getMerchants(String cityCode, int count);
}
