package com.solvino.qichebaojia.lib.app.rank.view;

import com.solvino.qichebaojia.lib.app.base.IBasePagingView;
import com.solvino.qichebaojia.lib.model.entity.SeriesDeclineEntity;
import java.util.List;

public interface IDeclineView extends IBasePagingView {
    void onGetDataError(int code, String errorMsg);

    void onGetDataNetError(String errorMsg);

    void onGetData(List<SeriesDeclineEntity> itemList);

    void onGetMoreData(List<SeriesDeclineEntity> rankingPriceItems);

    void onGetMoreDataError(int errorCode, String errorStr);

    void onGetMoreDataNetError(String netExpMsg);
}
