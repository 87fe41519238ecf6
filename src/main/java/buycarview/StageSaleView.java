package buycarview;

import cn.callalin.drunkremind.android.model.CarBrandInfo;

import java.util.List;

public interface StageSaleView {
    void onGetDownPayment(List<CarBrandInfo> brandList);
}
