package com.solvino.qichebaojia.lib.app.nearby.view;

import com.solvino.qichebaojia.lib.app.base.IBasePagingView;
import com.solvino.qichebaojia.lib.model.entity.NearbyDealerEntity;
import java.util.List;

public interface INearbyDealerListView extends IBasePagingView {
    void onGetNearbyDealerListNetError(String errorMessage);

    void onGetNearbyDealerListError(int errorCode, String errorMessage);

    void onGetNearbyDealerList(List<NearbyDealerEntity> list);

    void onGetMoreNearbyDealerListNetError(String errorMessage);

    void onGetMoreNearbyDealerListError(int errorCode, String errorMessage);

    void onGetMoreNearbyDealerList(List<NearbyDealerEntity> list);

    void onGetLocation();

    void onGetLocationFailed();

    void openSystemGpsSetting();
}
