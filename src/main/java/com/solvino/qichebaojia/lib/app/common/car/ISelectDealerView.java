package com.solvino.qichebaojia.lib.app.common.car;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.V2DealerEntityCompat;

import java.util.List;

public interface ISelectDealerView extends IBaseView {
    void onGetDealerList(List<V2DealerEntityCompat> dealers);
}
