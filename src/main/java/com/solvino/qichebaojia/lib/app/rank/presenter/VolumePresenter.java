/*
 * Drives the car-series sales ranking. getMonthList fetches the months that can be chosen, while
 * getData and getMoreData page through the ranking for one month plus the city, brand, focus type
 * and new-car filters. The two ranking methods share the inherited cursor and more-pages flag:
 * getData resets them and readPageInfo handles each successful page. So getMoreData relies on an
 * earlier getData with the same filters. The month list does not touch the paging state, but it
 * reports its failures through the same first-page error callbacks as getData.
 */
package com.solvino.qichebaojia.lib.app.rank.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter;
import com.solvino.qichebaojia.lib.app.rank.view.IVolumeView;
import com.solvino.qichebaojia.lib.model.entity.SeriesRankEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.SalesMonthListRequester;
import com.solvino.qichebaojia.lib.model.network.request.SeriesSalesRankRequester;
import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;

/**
 * 销量排行-车系 Presenter
 */
public class VolumePresenter extends BasePagingPresenter<IVolumeView> {

    /**
     * Month values arrive as Long, while getData and getMoreData take month as a String, so the
     * caller has to turn a chosen value into that String form.
     */
    public void getMonthList() {
        new SalesMonthListRequester().request(new McbdRequestCallback<ItemListHolder<Long>>() {
            @Override
            public void onNetError(String message) {
                getView().onGetDataNetError(message);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetDataError(errorCode, message);
            }

            @Override
            public void onApiSuccess(ItemListHolder<Long> data) {
                // The itemList field goes straight to the view, with no null or empty check here.
                getView().onGetMonth(data.itemList);
            }
        });
    }

    public void getData(long cityId, long brandId, String focusType, boolean isNewCar, String month) {
        resetPageInfo();

        new SeriesSalesRankRequester(
                cityId,
                brandId,
                focusType,
                isNewCar,
                month,
                0L
        ).request(new McbdRequestCallback<GenericPagingRsp<SeriesRankEntity>>() {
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

    /**
     * Errors here use the load-more callbacks, separate from the callbacks that getMonthList and
     * getData share.
     */
    public void getMoreData(long cityId, long brandId, String focusType, boolean isNewCar, String month) {
        new SeriesSalesRankRequester(
                cityId,
                brandId,
                focusType,
                isNewCar,
                month,
                cursor
        ).request(new McbdRequestCallback<GenericPagingRsp<SeriesRankEntity>>() {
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
