package service;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.model.CarInfo;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;

import remote.StageSaleService2;

public class StageSaleServiceImpl implements StageSaleService2 {
    private final BuyCarApi api = new BuyCarApi();

    @Override
    public Observable<PagingResponse<CarInfo>> fetchCarList(long brandId, long seriesId, int minPrice, int maxPrice, int sortType,
                                                     String cityCode, String cursor) {
        return api.get(BuyCarApi.path("/api/open/stage-sale/car-list.htm", null, "brandId", String.valueOf(brandId),
                "seriesId", String.valueOf(seriesId),
                "minPrice", minPrice == Integer.MIN_VALUE ? null : String.valueOf(minPrice),
                "maxPrice", maxPrice == Integer.MAX_VALUE ? null : String.valueOf(maxPrice),
                "sort", String.valueOf(sortType), "cityCode", cityCode, "cursor", cursor),
                new TypeReference<PagingResponse<CarInfo>>() {
                });
    }
}
