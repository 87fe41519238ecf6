/*
 * Loads dealers near the user for one brand, page by page, and reports each outcome to
 * INearbyDealerListView. load first waits for a location fix on a background executor, then moves
 * to the UI thread to tell the view the result and, on success, to request the first page. The
 * first-page request resets the paging state inherited from BasePagingPresenter and sends no
 * cursor. getMoreNearbyDealerList sends the stored cursor. Both requests store cursor, pageCount
 * and hasMore from each successful response and send the last known coordinates, or empty strings
 * when there are none.
 */
package com.solvino.qichebaojia.lib.app.nearby.presenter;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.location.LocationUtils;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter;
import com.solvino.qichebaojia.lib.app.nearby.view.INearbyDealerListView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.NearByDealerListRequester;
import com.solvino.qichebaojia.lib.model.network.response.NearByDealerListRsp;

/**
 * @Description 附近经销商列表 Presenter
 */
public class NearDealerListPresenter extends BasePagingPresenter<INearbyDealerListView> {




    /**
     * 获取附近经销商列表
     * @param brandId 品牌 ID
     */
    public void load(final long brandId) {
        // The location lookup blocks for up to 5 * 1000L, so it runs off the main thread and only
        // the view calls are posted back.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final LocationInfo location = LocationUtils.getLocation(5 * 1000L);
                // 回到主线程
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null location means no fix: the view is told of the failure and no
                        // dealer request is made.
                        if (location != null) {
                            getView().onGetLocation();
                            getNearbyDealerList(brandId);
                        } else {
                            getView().onGetLocationFailed();
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取附近经销商列表
     * @param brandId
     */
    private void getNearbyDealerList(long brandId) {
        // The paging state is reset before the first page, so a later getMoreNearbyDealerList
        // continues from this listing rather than from an earlier one.
        resetPageInfo();
        // 使用最近一次定位
        LocationInfo lastLocation = LocationUtils.getLastLocation();
        // Coordinates are sent as strings built by concatenation, so a missing last location
        // becomes "" for both latitude and longitude.
        new NearByDealerListRequester(
                brandId,
                lastLocation != null ? lastLocation.getLatitude() + "" : "",
                lastLocation != null ? lastLocation.getLongitude() + "" : ""
        ).request(new McbdRequestCallback<NearByDealerListRsp>() {
            @Override
            public void onNetError(String errorMessage) {
                getView().onGetNearbyDealerListNetError(errorMessage);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                getView().onGetNearbyDealerListError(errorCode, errorMessage);
            }

            @Override
            public void onApiSuccess(NearByDealerListRsp rsp) {
                // These fields are saved for getMoreNearbyDealerList, which sends the cursor back
                // to fetch the next page.
                cursor = rsp.getCursor();
                pageCount = rsp.getPageCount();
                hasMore = rsp.isHasMore();

                getView().onGetNearbyDealerList(rsp.getItemList());
                getView().hasMorePage(hasMore);
            }
        });
    }

    /**
     * This should follow a successful first page, because it sends the cursor saved by the
     * previous success. Its errors go to the separate "more" callbacks, so the view can tell a
     * failed next page from a failed first load.
     */
    public void getMoreNearbyDealerList(long brandId){
        // 使用最近一次定位
        LocationInfo lastLocation = LocationUtils.getLastLocation();
        NearByDealerListRequester nearByDealerListRequester = new NearByDealerListRequester(
                brandId,
                lastLocation != null ? lastLocation.getLatitude() + "" : "",
                lastLocation != null ? lastLocation.getLongitude() + "" : ""
        );
        nearByDealerListRequester.setCursor(cursor);
        nearByDealerListRequester.request(new McbdRequestCallback<NearByDealerListRsp>() {
            @Override
            public void onNetError(String errorMessage) {
                getView().onGetMoreNearbyDealerListNetError(errorMessage);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                getView().onGetMoreNearbyDealerListError(errorCode, errorMessage);
            }

            @Override
            public void onApiSuccess(NearByDealerListRsp rsp) {
                // Each successful page moves the cursor forward, and hasMore tells the view
                // whether to offer another page.
                cursor = rsp.getCursor();
                pageCount = rsp.getPageCount();
                hasMore = rsp.isHasMore();

                getView().onGetMoreNearbyDealerList(rsp.getItemList());
                getView().hasMorePage(hasMore);
            }
        });
    }

}
