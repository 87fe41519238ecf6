/*
 * Loads a set of cars by ID for a ComprehensiveCompareView, keeps them in currentCarList, and
 * derives from that list the adjacent pairs the view shows side by side. loadCarsByIds replaces
 * the list, removeCar shrinks it, and getCarIds reads IDs back out of it, so all three depend on
 * that one field. After each change the view receives both the car list and a freshly built pair
 * list.
 */
package cn.callalin.drunkremind.android.lib.compare.persenter;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import buycarview.ComprehensiveCompareView;
import repository.CarIdListLoader;
import repository.CarIdLoader;

/**
 * 综合对比
 */
public class ComprehensiveComparePresenter extends BasePresenter<ComprehensiveCompareView> {
    /**
     * Starts empty, so getCarIds returns an empty list until a load succeeds.
     */
    private List<CarInfo> currentCarList = new ArrayList<>();

    private CarIdLoader carApi = new CarIdListLoader();

    /**
     * 按车辆ID异步加载对比车辆
     */
    public void loadCarsByIds(List<String> carIds) {
        // A null or empty ID list is reported as a load error and no request is made.
        if (CollectionUtils.isEmpty(carIds)) {
            getView().onLoadError("车列表为空");
        } else {
            // For example, IDs 12 and 34 become the single string "12,34".
            String ids = TextUtils.join(",", carIds);
            this.carApi.getCarsByIds(ids).enqueue(new ApiCallback<PagingResponse<CarInfo>>() {
                @Override
                public void onSuccess(PagingResponse<CarInfo> carInfoPagingResponse) {
                    handleCarList(carInfoPagingResponse);
                }

                @Override
                protected void onNetError(String message) {
                    getView().onLoadNetError(message);
                }

                @Override
                protected void onError(int errorCode, String message) {
                    getView().onLoadError(message);
                }

                public void handleCarList(PagingResponse<CarInfo> response) {
                    // The field now refers to the response's item list, so later removeCar calls
                    // modify that same list.
                    currentCarList = response.getItemList();
                    getView().updateCarList(currentCarList);
                    getView().updateComprehensiveCompareList(getComprehensiveCompareModel(currentCarList));
                }
            });
        }
    }

    private List<Pair<CarInfo, CarInfo>> getComprehensiveCompareModel(List<CarInfo> carList) {
        int size = carList != null ? carList.size() : 0;
        if (size == 0) {
            return Collections.emptyList();
        }

        List<Pair<CarInfo, CarInfo>> result = new ArrayList<Pair<CarInfo, CarInfo>>(size);
        // Pairs each car with the next one: cars A, B, C give (A,B) and (B,C). A single car gives
        // an empty list because the loop bound is 0.
        for (int i = 0; i < size - 1; i++) {

            Pair<CarInfo, CarInfo> item = Pair.create(carList.get(i), carList
                    .get(i + 1));
            result.add(item);
        }
        return result;
    }


    /**
     * 删除车型
     */
    public void removeCar(final CarInfo car) {
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (car == null || currentCarList == null) {
                    return;
                }

                // Refuses to go below two cars. With three cars a removal leaves two; with two
                // cars the toast is shown and nothing changes.
                if (currentCarList.size() <= 2) {
                    UiThreadUtils.toast("请选择至少2辆对比的车辆");
                    return;
                }

                // List.remove matches by equals. If the car is not in the list, nothing is
                // removed, but the view is still notified below.
                currentCarList.remove(car);

                getView().onCarListChanged(currentCarList);

                getView().updateComprehensiveCompareList(getComprehensiveCompareModel(currentCarList));
            }
        });
    }

    public List<String> getCarIds() {
        return getCarIdsFromCarList(currentCarList);
    }

    private static ArrayList<String> getCarIdsFromCarList(List<CarInfo> carList) {
        ArrayList<String> carIds = new ArrayList<>();
        if (carList != null) {
            for (CarInfo car : carList) {
                // Each ID is turned into text with String.valueOf, keeping the list order.
                carIds.add(String.valueOf(car.getId()));
            }
        }

        return carIds;
    }
}
