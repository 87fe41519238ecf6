package api;

import cn.callalin.drunkremind.android.lib.model.entity.CarLabelList;

import io.reactivex.z_2;

/**
 * The quick-pick labels of the used-car home page.
 */
public interface LabelApi {
    z_2<CarLabelList> getLabels(boolean forceRefresh);
}
