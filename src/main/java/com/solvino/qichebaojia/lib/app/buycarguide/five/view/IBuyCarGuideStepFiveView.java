package com.solvino.qichebaojia.lib.app.buycarguide.five.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.app.buycarguide.five.ModelItem;
import java.util.List;

public interface IBuyCarGuideStepFiveView extends IBaseView {
    void onGetData(List<ModelItem> data);

    void onGetDataNetError(int code, String msg);

    void onGetDataNetError(String msg);
}
