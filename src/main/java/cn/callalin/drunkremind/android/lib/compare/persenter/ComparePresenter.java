/*
 * Supplies a CompareView with two kinds of data: the compare and candidate lists read from an
 * ExamRouteNavigator backed by AppPreferences, and car records fetched by ID through a
 * CarIdLoader. Both paths are asynchronous and end in a view callback. The two methods share no
 * state and can be called in any order.
 */
package cn.callalin.drunkremind.android.lib.compare.persenter;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.List;

import buycarview.CompareView;
import repository.AppPreferences;
import repository.CarIdListLoader;
import repository.CarIdLoader;
import repository.ExamRouteNavigator;

/**
 * 车型对比列表
 */
public class ComparePresenter extends BasePresenter<CompareView> {

    private ExamRouteNavigator compareRepository = new AppPreferences();
    private CarIdLoader carApi = new CarIdListLoader();

    public void getData() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // Both lists are read inside the runnable given to CallalinConfig.execute. They
                // are final so the inner runnable can capture them. The view is reached only
                // through UiThreadUtils.post, never called directly from this runnable.
                final List compareList = compareRepository.getCompareList();
                final List candidateList = compareRepository.getCandidateList();

                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        getView().onGetData(compareList, candidateList);
                    }
                });
            }
        });
    }

    /**
     * 按车辆ID异步加载车辆，结果非空时交给界面
     */
    public void loadCompareCars(String ids) {
        // The ids string is passed through unchanged, so the caller must already have formatted it
        // in the form the loader expects.
        this.carApi.getCarsByIds(ids).enqueue(new ApiCallback<PagingResponse<CarInfo>>() {
            @Override
            public void onSuccess(PagingResponse<CarInfo> carInfoPagingResponse) {
                handleCarList(carInfoPagingResponse);
            }

            @Override
            protected void onNetError(String message) {

            }

            @Override
            protected void onError(int errorCode, String message) {

            }

            public void handleCarList(PagingResponse<CarInfo> response) {
                // A null response or an empty item list ends here with no view callback, so
                // onGetCarList only ever receives a non-empty list.
                if (response != null
                        && CollectionUtils.isNotEmpty(response.getItemList())) {
                    getView().onGetCarList(response.getItemList());
                }
            }
        });
    }
}
