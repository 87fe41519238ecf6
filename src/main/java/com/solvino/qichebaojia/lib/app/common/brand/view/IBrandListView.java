package com.solvino.qichebaojia.lib.app.common.brand.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;

import java.util.List;

public interface IBrandListView extends IBaseView {
    void showLoading();

    void hideLoading();

    void updateBrandList(List<BrandGroupEntity> brandGroupList);
}
