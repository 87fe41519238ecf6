package service;

import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.model.CarBrandInfo;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;

import java.util.List;

public class StageSaleService {
    private final BuyCarApi api = new BuyCarApi();

    public Observable<List<CarBrandInfo>> getBrandList(String stageSaleId, FilterParam filterParam) {
        return api.get(BuyCarApi.path("/api/open/stage-sale/brand-list.htm", FilterParam.toUrl(filterParam), "stageSaleId", stageSaleId),
                new TypeReference<List<CarBrandInfo>>() {
                });
    }
}
