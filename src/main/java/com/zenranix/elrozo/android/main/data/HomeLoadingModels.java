/*
 * Builds two fixed-shape home lists: a one-item loading placeholder list, and the slimmer list
 * used for the Naben state. Both return new mutable lists whose order is display order.
 */
package com.zenranix.elrozo.android.main.data;

import com.zenranix.elrozo.android.main.model.BaseElroZoModel;
import com.zenranix.elrozo.android.main.model.DividerModel;
import com.zenranix.elrozo.android.main.model.MainBottomShareModel;
import com.zenranix.elrozo.android.main.model.MainPageSlimModels;
import com.zenranix.elrozo.android.main.model.NabenZalvinixTopModel;

import java.util.ArrayList;
import java.util.List;

public class HomeLoadingModels {
    public static List<BaseElroZoModel> createLoadingModels() {
        List<BaseElroZoModel> models = new ArrayList<>();
        // The placeholder's type is always LOADING; setElroZoType is a no-op, so adapters cannot
        // retype it.
        models.add(new BaseElroZoModel() {
            @Override
            public BaseElroZoModel.ElroZoItemType getElroZoType() {
                return BaseElroZoModel.ElroZoItemType.LOADING;
            }

            @Override
            public void setElroZoType(BaseElroZoModel.ElroZoItemType elroZoType) {
            }
        });
        return models;
    }

    /**
     * Order is top ad, top model, divider, then an optional second divider with the violation
     * model, share item and tail; when the violation model exists, two dividers appear in a row.
     */
    public static List<BaseElroZoModel> buildNabenModels(MainPageSlimModels mainPageNabenModels) {
        List<BaseElroZoModel> models = new ArrayList<>();
        // Added without a null check, so a missing top ad still occupies a slot as null.
        models.add(mainPageNabenModels.getTopAdModel());
        models.add(new NabenZalvinixTopModel());
        models.add(new DividerModel());
        if (mainPageNabenModels.getKemuVallaVioModel() != null) {
            models.add(new DividerModel());
            models.add(mainPageNabenModels.getKemuVallaVioModel());
        }
        models.add(new MainBottomShareModel("驾考首页-拿本-底部分享"));
        models.addAll(EmptyElroZoModels.createEmptyList(mainPageNabenModels));
        return models;
    }
}
