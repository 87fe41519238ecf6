package buycarview;

import cn.callalin.drunkremind.android.model.CarBrandInfo;

import java.util.List;

public interface StageSaleView {
    void onBrandListLoaded(List<CarBrandInfo> brandList);
}
