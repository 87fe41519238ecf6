package repository;

import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.model.CarInfo;

import com.alibaba.fastjson.TypeReference;

import service.BuyCarApi;

public class CarIdListLoader implements CarIdLoader {
    private final BuyCarApi api = new BuyCarApi();

    @Override
    public Call<PagingResponse<CarInfo>> getCarsByIds(final String ids) {
        return new Call<PagingResponse<CarInfo>>() {
            @Override
            public void enqueue(ApiCallback<PagingResponse<CarInfo>> callback) {
                api.get(BuyCarApi.path("/api/open/car/list-by-ids.htm", null, "carIds", ids),
                        new TypeReference<PagingResponse<CarInfo>>() {
                        }).subscribe(callback);
            }
        };
    }
}
