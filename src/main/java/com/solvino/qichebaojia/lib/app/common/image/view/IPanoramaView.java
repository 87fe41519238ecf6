package com.solvino.qichebaojia.lib.app.common.image.view;

import com.solvino.qichebaojia.lib.app.base.IBasePagingView;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.PanoramaCar;

import java.util.List;

public interface IPanoramaView extends IBasePagingView {
    void onGetDataNetError(String msg);

    void onGetDataError(int errorCode, String msg);

    void onGetData(List<PanoramaCar> data);

    void onGetMoreDataNetError(String msg);

    void onGetMoreDataError(int errorCode, String msg);

    void onGetMoreData(List<PanoramaCar> data);

    void onGetLuxuryData(List<PanoramaCar> itemList);

    void onGetHotBrand(List<BrandEntity> hotBrandList);
}
