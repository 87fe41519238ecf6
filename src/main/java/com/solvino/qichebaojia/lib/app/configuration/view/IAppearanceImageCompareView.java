package com.solvino.qichebaojia.lib.app.configuration.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.CompareAppearanceImageItem;
import com.solvino.qichebaojia.lib.model.entity.ImageListEntity;
import java.util.ArrayList;

import java.util.List;

public interface IAppearanceImageCompareView extends IBaseView {
    void onGetAppearanceImageSuccess(ArrayList<CompareAppearanceImageItem> appearanceImageList,
                                            ArrayList<ImageListEntity> appearanceList,
                                            ArrayList<ImageListEntity> interiorList,
                                            ArrayList<ImageListEntity> chairList,
                                            ArrayList<ImageListEntity> detailList);

    void onGetAppearanceImageError(String message);

    void onGetAppearanceImageNetError(String message);
}
