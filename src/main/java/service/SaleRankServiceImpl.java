package service;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.model.entity.SeriesSaleRankEntity;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;

public class SaleRankServiceImpl implements SaleRankService {
    private final BuyCarApi api = new BuyCarApi();

    @Override
    public Observable<PagingResponse<SeriesSaleRankEntity>> getSeriesSaleRank(long minPrice, long maxPrice, String cityCode) {
        return api.get(BuyCarApi.path("/api/open/series/sale-rank.htm", null, "minPrice", String.valueOf(minPrice),
                "maxPrice", String.valueOf(maxPrice), "cityCode", cityCode),
                new TypeReference<PagingResponse<SeriesSaleRankEntity>>() {
                });
    }
}
