/*
 * Loads the car-series price-drop ranking page by page for a view, filtered by city, brand, focus
 * type, new-car flag and price range. getData clears the inherited paging state and requests from
 * cursor 0. getMoreData requests from the cursor the base class holds after the last page. Each
 * successful page passes through readPageInfo before its items and the more-pages flag reach the
 * view. First-page and load-more outcomes go to separate view callbacks, so the view can tell a
 * failed refresh from a failed append.
 */
package com.solvino.qichebaojia.lib.app.rank.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter;
import com.solvino.qichebaojia.lib.app.rank.view.IDeclineView;
import com.solvino.qichebaojia.lib.model.entity.SeriesDeclineEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.SeriesDeclineRankRequester;
import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp;

/**
 * 车型降价排行 Presenter
 */
public class DeclinePresenter extends BasePagingPresenter<IDeclineView> {

    /**
     * Call this first, or again to refresh; the cursor it sends is the literal 0, not the
     * inherited field.
     */
    public void getData(long cityId, long brandId, String focusType, boolean isNewCar, String priceRange) {
        resetPageInfo();

        new SeriesDeclineRankRequester(
                cityId,
                brandId,
                focusType,
                isNewCar,
                priceRange,
                0L
        ).request(new McbdRequestCallback<GenericPagingRsp<SeriesDeclineEntity>>() {
            @Override
            public void onNetError(String message) {
                getView().onGetDataNetError(message);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetDataError(errorCode, message);
            }

            @Override
            public void onApiSuccess(GenericPagingRsp<SeriesDeclineEntity> data) {
                readPageInfo(data);
                getView().onGetData(data.getItemList());
                // hasMore is read only after readPageInfo has taken in this page.
                getView().hasMorePage(hasMore);
            }
        });
    }

    /**
     * Pass the same filters as the getData call that started the list, because the inherited
     * cursor came from that query and this method does not reset it.
     */
    public void getMoreData(long cityId, long brandId, String focusType, boolean isNewCar, String priceRange) {
        new SeriesDeclineRankRequester(
                cityId,
                brandId,
                focusType,
                isNewCar,
                priceRange,
                cursor
        ).request(new McbdRequestCallback<GenericPagingRsp<SeriesDeclineEntity>>() {
            @Override
            public void onNetError(String message) {
                getView().onGetMoreDataNetError(message);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetMoreDataError(errorCode, message);
            }

            @Override
            public void onApiSuccess(GenericPagingRsp<SeriesDeclineEntity> data) {
                readPageInfo(data);
                getView().onGetMoreData(data.getItemList());
                getView().hasMorePage(hasMore);
            }
        });
    }
}
