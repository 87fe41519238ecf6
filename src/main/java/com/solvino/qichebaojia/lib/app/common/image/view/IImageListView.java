package com.solvino.qichebaojia.lib.app.common.image.view;

import com.solvino.qichebaojia.lib.app.base.IBasePagingView;
import com.solvino.qichebaojia.lib.model.entity.CarImageEntity;

import java.util.List;

public interface IImageListView extends IBasePagingView {
    void onLoadMore();

    void onGetImageListError(int errorCode, String msg);

    void onGetImageList(List<CarImageEntity> carImageEntityList, long cursor);

    void onGetMoreImageListError(int errorCode, String msg);

    void onGetMoreImageList(List<CarImageEntity> carImageEntityList, long cursor);
}
