package api;

import cn.callalin.drunkremind.android.lib.model.entity.CarLabelList;

import io.reactivex.Observable;

/**
 * The quick-pick labels of the used-car home page.
 */
public interface LabelApi {
    Observable<CarLabelList> getLabels(boolean forceRefresh);
}
