package com.solvino.qichebaojia.lib.app.rank.view;

import com.solvino.qichebaojia.lib.app.base.IBasePagingView;
import com.solvino.qichebaojia.lib.model.entity.SeriesRankEntity;
import java.util.List;

public interface IVolumeView extends IBasePagingView {
    void onGetMonth(List<Long> monthList);

    void onGetDataError(int errorCode, String msg);

    void onGetDataNetError(String msg);

    void onGetData(List<SeriesRankEntity> rankDataList);

    void onGetMoreData(List<SeriesRankEntity> rankDataList);

    void onGetMoreDataError(int errorCode, String msg);

    void onGetMoreDataNetError(String msg);
}
