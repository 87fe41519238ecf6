package com.solvino.qichebaojia.lib.app.nearby.view;

import com.solvino.qichebaojia.lib.app.base.IBasePagingView;
import com.solvino.qichebaojia.lib.model.entity.NearbyDealerEntity;
import java.util.List;

public interface INearbyDealerListView extends IBasePagingView {
    void onGetNearbyDealerListNetError(String str);

    void onGetNearbyDealerListError(int i, String str);

    void onGetNearbyDealerList(List<NearbyDealerEntity> list);

    void onGetMoreNearbyDealerListNetError(String str);

    void onGetMoreNearbyDealerListError(int i, String str);

    void onGetMoreNearbyDealerList(List<NearbyDealerEntity> list);

    void onGetLocation();

    void onGetLocationFailed();

    void openSystemGpsSetting();
}
