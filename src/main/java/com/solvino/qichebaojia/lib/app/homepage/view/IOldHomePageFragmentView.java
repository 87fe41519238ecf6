package com.solvino.qichebaojia.lib.app.homepage.view;

import com.solvino.qichebaojia.lib.app.base.IBasePagingView;
import com.solvino.qichebaojia.lib.app.homepage.HomePageMediaItem;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.HomeUserPopEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import java.util.List;

public interface IOldHomePageFragmentView extends IBasePagingView {
    void updateBrandList(List<BrandEntity> brands);

    void updateRecommendCars(List<SerialEntity> cars);

    void updateSearchHintText(List<String> searchDescList);

    void hideRecognitionCarFunc();

    void showRecognitionCarFunc();

    void showHomeUserPop(HomeUserPopEntity homeUserPop);

    void getWaterFallNetError(String msg, boolean more);

    void getWaterFallError(String msg, boolean more);

    void getWaterFallSuccess(List<HomePageMediaItem> data, boolean more);
}
