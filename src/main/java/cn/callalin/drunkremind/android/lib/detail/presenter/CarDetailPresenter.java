package cn.callalin.drunkremind.android.lib.detail.presenter;

import android.text.TextUtils;

import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

import com.alibaba.fastjson.TypeReference;

import contract.CarDetailView;

import service.BuyCarApi;

/**
 * Loads a car by id; a car with a redirect url is shown as a web page, any other natively.
 */
public class CarDetailPresenter extends BasePresenter<CarDetailView> {
    private final BuyCarApi api = new BuyCarApi();

    public void loadCarInfo(String id) {
        addDisposable(api.get(BuyCarApi.path("/api/open/car/detail.htm", null, "id", id), new TypeReference<CarInfo>() {
        }).subscribeWith(new ApiCallback<CarInfo>() {
            @Override
            public void onSuccess(CarInfo carInfo) {
                if (!TextUtils.isEmpty(carInfo.redirectUrl)) {
                    getView().onShowHtml5Fragment(carInfo);
                } else {
                    getView().onShowCarInfoFragment(carInfo);
                }
            }

            @Override
            protected void onNetError(String message) {
                getView().onGetCarInfoNetError(message);
            }

            @Override
            protected void onError(int errorCode, String message) {
                getView().onGetCarInfoError(errorCode, message);
            }
        }));
    }
}
