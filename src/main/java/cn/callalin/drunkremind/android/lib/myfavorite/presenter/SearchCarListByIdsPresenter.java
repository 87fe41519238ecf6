package cn.callalin.drunkremind.android.lib.myfavorite.presenter;

import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

import carlist.CarListView;
import repository.CarIdLoader;

/**
 * Loads the cars of a comma-separated id list and hands them to the view.
 */
public class SearchCarListByIdsPresenter extends BasePresenter<CarListView> {
    private final CarIdLoader carIdLoader;

    public SearchCarListByIdsPresenter(CarIdLoader carIdLoader) {
        this.carIdLoader = carIdLoader;
    }

    public void searchCarListByIds(String ids) {
        carIdLoader.getCarsByIds(ids).enqueue(new ApiCallback<PagingResponse<CarInfo>>() {
            @Override
            public void onSuccess(PagingResponse<CarInfo> response) {
                getView().onSearchByIdsSuccess(response != null ? response.getItemList() : null);
            }

            @Override
            protected void onNetError(String message) {
                getView().onSearchByIdsNetError(message);
            }

            @Override
            protected void onError(int errorCode, String message) {
                getView().onSearchByIdsError(errorCode, message);
            }
        });
    }
}
