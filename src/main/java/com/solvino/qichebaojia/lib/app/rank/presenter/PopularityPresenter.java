/*
 * Fetches the car-series popularity ranking in pages for a city, brand, focus type and new-car
 * filter. getData clears the inherited paging state and requests from cursor 0. getMoreData
 * requests from the inherited cursor without clearing it, so a load-more depends on the state left
 * by the previous successful page. After every successful page, readPageInfo runs before the items
 * and the more-pages flag go to the view. Failures go to the first-page or load-more error
 * callbacks, matching the call that made the request.
 */
package com.solvino.qichebaojia.lib.app.rank.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter;
import com.solvino.qichebaojia.lib.app.rank.view.IPopularityView;
import com.solvino.qichebaojia.lib.model.entity.SeriesRankEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.SeriesPopularityRankRequester;
import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp;

/**
 * 人气排行-车系 Presenter
 */
public class PopularityPresenter extends BasePagingPresenter<IPopularityView> {

    public void getData(long cityId, long brandId, String focusType, boolean isNewCar) {
        // Clearing happens before the request is sent, so it takes effect even if the request then
        // fails.
        resetPageInfo();

        new SeriesPopularityRankRequester(
                cityId,
                brandId,
                focusType,
                isNewCar,
                0L).request(new McbdRequestCallback<GenericPagingRsp<SeriesRankEntity>>() {
            @Override
            public void onNetError(String message) {
                getView().onGetDataNetError(message);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetDataError(errorCode, message);
            }

            @Override
            public void onApiSuccess(GenericPagingRsp<SeriesRankEntity> data) {
                readPageInfo(data);
                getView().onGetData(data.getItemList());
                getView().hasMorePage(hasMore);
            }
        });
    }

    public void getMoreData(long cityId, long brandId, String focusType, boolean isNewCar) {
        // The filters here should match the ones that produced the current cursor; a different set
        // would page one query using another query's position.
        new SeriesPopularityRankRequester(
                cityId,
                brandId,
                focusType,
                isNewCar,
                cursor).request(new McbdRequestCallback<GenericPagingRsp<SeriesRankEntity>>() {
            @Override
            public void onNetError(String message) {
                getView().onGetMoreDataNetError(message);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetMoreDataError(errorCode, message);
            }

            @Override
            public void onApiSuccess(GenericPagingRsp<SeriesRankEntity> data) {
                readPageInfo(data);
                getView().onGetMoreData(data.getItemList());
                getView().hasMorePage(hasMore);
            }
        });
    }
}
