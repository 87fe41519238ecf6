package cn.callalin.drunkremind.android.lib.detail.presenter;

import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePagingPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

import contract.CityRankingView;
import repository.CityRankingRepository;

/**
 * Pages through a car's city ranking. After the first page it reports page 2 as the next and
 * 1 or 2 as the total, as no more or more pages follow.
 */
public class CityRankingPresenter extends BasePagingPresenter<CityRankingView> {
    private final CityRankingRepository repository;

    public CityRankingPresenter(CityRankingRepository repository) {
        this.repository = repository;
    }

    public void loadFirstPage(String carId) {
        resetPageInfo();
        addDisposable(repository.getCityRanking(carId, null).subscribeWith(new ApiCallback<PagingResponse<CarInfo>>() {
            @Override
            public void onSuccess(PagingResponse<CarInfo> resp) {
                updatePageInfo(resp);
                getView().onGetCityRanking(2, hasMore ? 2 : 1, resp.getItemList());
                getView().hasMorePage(hasMore);
            }

            @Override
            protected void onNetError(String message) {
                getView().onGetCityRankingNetError(message);
            }

            @Override
            protected void onError(int errorCode, String message) {
                getView().onGetCityRankingError(errorCode, message);
            }
        }));
    }

    public void loadNextPage(String carId) {
        addDisposable(repository.getCityRanking(carId, cursor).subscribeWith(new ApiCallback<PagingResponse<CarInfo>>() {
            @Override
            public void onSuccess(PagingResponse<CarInfo> resp) {
                updatePageInfo(resp);
                getView().onLoadMoreCityRanking(resp.getItemList());
                getView().hasMorePage(hasMore);
            }

            @Override
            protected void onNetError(String message) {
                getView().onLoadMoreCityRankingNetError(message);
            }

            @Override
            protected void onError(int errorCode, String message) {
                getView().onLoadMoreCityRankingError(errorCode, message);
            }
        }));
    }
}
