/*
 * Loads pages of filtered car listings, plus a series sales ranking for a brand and city, and
 * pushes each result to a BuyCarListView. First and next pages share one flow: the response goes
 * through the inherited updatePageInfo, then the view gets the item list and a has-more flag.
 * loadFirstPage resets paging and requests with a null cursor. loadNextPage sends the inherited
 * cursor, so it belongs after a first page. The ranking request is tracked in its own field so
 * that a newer request replaces the older one. setCallback lets non-view callers receive
 * first-page results only.
 */
package cn.callalin.drunkremind.android.lib.buycar.presenter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePagingPresenter;
import cn.callalin.drunkremind.android.lib.buycar.BuyCarListPagingResponse;
import cn.callalin.drunkremind.android.lib.buycar.CarListCallback;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.lib.model.entity.SeriesSaleRankEntity;
import cn.callalin.drunkremind.android.model.CarInfo;

import io.reactivex.disposables.Disposable;

import java.util.List;

import buycarview.BuyCarListView;

import service.BuyCarListService;
import service.SaleRankService;
import service.SaleRankServiceImpl;

public class BuyCarListFilterPresenter extends BasePagingPresenter<BuyCarListView> {

    private BuyCarListService listService;
    /**
     * Holds only the latest sales-rank subscription. loadSaleRank uses it to remove the previous
     * request before starting another.
     */
    private Disposable pagingDisposable;
    private SaleRankService saleRankService;

    public BuyCarListFilterPresenter(BuyCarListService listService) {
        this.listService = listService;
        // The ranking service is built here instead of being passed in, so this presenter always
        // uses SaleRankServiceImpl.
        this.saleRankService = new SaleRankServiceImpl();
    }

    /**
     * For callers that only want the first page: its cars (the count is the page's size) and its
     * errors go to the callback.
     */
    public void setCallback(final CarListCallback callback) {
        attachView(new BuyCarListView() {
            @Override
            public void onGetCarInfoList(int divide, List<CarInfo> carList) {
                // The divide value is dropped, and a null list gives a count of 0. For example, a
                // null response arrives here as count 0 with a null list.
                callback.onCarListLoaded(carList != null ? carList.size() : 0, carList);
            }

            @Override
            public void onGetCarInfoListNetError(String message) {
                callback.onLoadNetError(message);
            }

            @Override
            public void onGetCarInfoListError(int errorCode, String message) {
                callback.onLoadError(errorCode, message);
            }

            // These bodies are empty, so next-page, has-more and ranking results never reach the
            // callback through this view.
            @Override
            public void onGetMoreCarInfoList(int divide, List<CarInfo> carList) {
            }

            @Override
            public void onGetMoreCarInfoListNetError(String message) {
            }

            @Override
            public void onGetMoreCarInfoListError(int errorCode, String message) {
            }

            @Override
            public void hasMorePage(boolean hasMore) {
            }

            @Override
            public void onGetSaleRank(List<SeriesSaleRankEntity> rankList) {
            }
        });
    }

    public void loadFirstPage(FilterParam filterParam, String cityCode) {
        // Clears paging state before the request, so a new filter starts from the top instead of
        // continuing from the previous cursor.
        resetPageInfo();
        addDisposable(listService.getCarList(filterParam, cityCode, null).subscribeWith(new ApiCallback<BuyCarListPagingResponse>() {
            @Override
            public void onSuccess(BuyCarListPagingResponse resp) {
                showFirstPage(resp);
            }

            public void showFirstPage(BuyCarListPagingResponse resp) {
                updatePageInfo(resp);
                // A null response still produces view calls: divide -1, a null list, and has-more
                // false.
                getView().onGetCarInfoList(resp != null ? resp.getDivide()  : -1,
                        resp != null ? resp.getItemList() : null);
                getView().hasMorePage(resp != null && resp.isHasMore());
            }

            @Override
            protected void onNetError(String message) {
                getView().onGetCarInfoListNetError(message);
            }

            @Override
            protected void onError(int errorCode, String message) {
                getView().onGetCarInfoListError(errorCode, message);
            }
        }));
    }

    public void loadNextPage(FilterParam param, String cityCode) {
        // Sends the cursor left by the previous page's updatePageInfo. Failures go to the
        // onGetMore callbacks, not the first-page ones.
        addDisposable(listService.getCarList(param, cityCode, cursor).subscribeWith(new ApiCallback<BuyCarListPagingResponse>() {
            @Override
            public void onSuccess(BuyCarListPagingResponse resp) {
                showNextPage(resp);
            }

            public void showNextPage(BuyCarListPagingResponse resp) {
                updatePageInfo(resp);
                getView().onGetMoreCarInfoList(resp != null ? resp.getDivide()  : -1,
                        resp != null ? resp.getItemList() : null);
                getView().hasMorePage(resp != null && resp.isHasMore());
            }

            @Override
            protected void onNetError(String message) {
                getView().onGetMoreCarInfoListNetError(message);
            }

            @Override
            protected void onError(int errorCode, String message) {
                getView().onGetMoreCarInfoListError(errorCode, message);
            }
        }));
    }

    public void loadSaleRank(long brandId, long cityId, String cityCode) {
        // The previous ranking request is removed through removeDisposable before a new one is
        // made. This keeps only one rank subscription tracked at a time.
        if (pagingDisposable != null) {
            removeDisposable(pagingDisposable);
        }

        pagingDisposable = saleRankService.getSeriesSaleRank(brandId, cityId, cityCode)
                .subscribeWith(new ApiCallback<PagingResponse<SeriesSaleRankEntity>>() {
                    @Override
                    public void onSuccess(PagingResponse<SeriesSaleRankEntity> resp) {
                        showSaleRank(resp);
                    }

                    @Override
                    protected void onNetError(String message) {
                        getView().onGetSaleRank(null);
                    }

                    @Override
                    protected void onError(int errorCode, String message) {
                        getView().onGetSaleRank(null);
                    }

                    public void showSaleRank(PagingResponse<SeriesSaleRankEntity> resp) {
                        // A ranking with fewer than two entries is reported as null, the same as a
                        // failure. One series gives null; three series give the list of three.
                        if (resp == null || CollectionUtils.size(resp.getItemList()) < 2) {
                            getView().onGetSaleRank(null);
                        } else {
                            getView().onGetSaleRank(resp.getItemList());
                        }
                    }
                });
        // Registered after the assignment, so a later call can find it in pagingDisposable and
        // remove it.
        addDisposable(pagingDisposable);
    }
}
