package api;

import cn.callalin.drunkremind.android.lib.model.entity.CarLabelList;

import io.reactivex.Observable;

public interface LabelApi {
    Observable<CarLabelList> getLabels(boolean forceRefresh);
}
