package com.solvino.qichebaojia.lib.app.common.image.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;

import java.util.List;

public interface IPanoramaBrandView extends IBaseView {
    void onGetBrandNetError(String msg);

    void onGetBrandError(int errorCode, String msg);

    void onGetBrand(List<BrandGroupEntity> dataList);
}
