package cn.callalin.drunkremind.android.lib.highlight.presenter;

import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;
import cn.callalin.drunkremind.android.lib.model.entity.HighlightEntity;

import com.alibaba.fastjson.TypeReference;

import contract.HighlightView;
import service.BuyCarApi;

/**
 * Loads one highlight of a car with the cars in the city that share it.
 */
public class HighlightPresenter extends BasePresenter<HighlightView> {
    private final BuyCarApi api = new BuyCarApi();

    public void loadHighlight(String carId, int highlightId, String cityCode) {
        addDisposable(api.get(BuyCarApi.path("/api/open/car/highlight.htm", null,
                "carId", carId, "highlightId", String.valueOf(highlightId), "cityCode", cityCode),
                new TypeReference<HighlightEntity>() {
                }).subscribeWith(new ApiCallback<HighlightEntity>() {
            @Override
            public void onSuccess(HighlightEntity highlightEntity) {
                getView().showHighlight(highlightEntity);
            }

            @Override
            protected void onNetError(String message) {
                getView().onGetHighlightNetError(message);
            }

            @Override
            protected void onError(int errorCode, String message) {
                getView().onGetHighlightError(errorCode, message);
            }
        }));
    }
}
