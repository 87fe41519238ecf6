package api;

import cn.callalin.drunkremind.android.lib.model.entity.CarLabelList;
import cn.callalin.drunkremind.android.model.CarLabel;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;

import service.BuyCarApi;

/**
 * Asks the server for the labels once; later calls answer from memory unless forced.
 */
public class LabelRemoteApi implements LabelApi {
    private static CarLabelList labels;
    private final BuyCarApi api = new BuyCarApi();

    @Override
    public Observable<CarLabelList> getLabels(boolean forceRefresh) {
        if (!forceRefresh && labels != null) {
            return Observable.fromIterable(java.util.Collections.singletonList(labels));
        }
        return api.get("/api/open/car/label-list.htm", new TypeReference<List<CarLabel>>() {
        }).map(new Function<List<CarLabel>, CarLabelList>() {
            @Override
            public CarLabelList apply(List<CarLabel> list) {
                labels = new CarLabelList(list);
                return labels;
            }
        });
    }
}
