package com.solvino.qichebaojia.lib.app.quotation.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;

import java.util.List;

public interface ICarLibraryHotSaleView extends IBaseView {
    void updateBrandList(List<BrandEntity> brandList);
}
