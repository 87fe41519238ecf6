package api;

import cn.callalin.drunkremind.android.lib.model.entity.CarLabelList;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import service.BuyCarApi;

public class LabelRemoteApi implements LabelApi {
    private static CarLabelList cached;
    private final BuyCarApi api = new BuyCarApi();

    /**
     * Without forceRefresh the labels already loaded are given again.
     */
    @Override
    public Observable<CarLabelList> getLabels(boolean forceRefresh) {
        if (!forceRefresh && cached != null) {
            return Observable.just(cached);
        }
        return api.get(BuyCarApi.path("/api/open/car/label-list.htm", null), new TypeReference<CarLabelList>() {
        }).doOnNext(new Consumer<CarLabelList>() {
            @Override
            public void accept(CarLabelList labels) {
                cached = labels;
            }
        });
    }
}
