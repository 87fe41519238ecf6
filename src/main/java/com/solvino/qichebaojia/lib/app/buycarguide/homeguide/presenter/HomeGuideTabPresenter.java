/*
 * Presenter for the home guide tab that runs three network requests and passes each outcome to the
 * attached IHomeGuideTabView: prices for liked cars, a swapped set of recommended models, and hot
 * series for the current price range. Every method builds its requester, then an anonymous
 * callback routes network errors, API failures and successes to separate view methods. The
 * callbacks call getView() only when the response arrives, so they reach whichever view is
 * attached at that moment.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.homeguide.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.buycarguide.homeguide.view.IHomeGuideTabView;
import com.solvino.qichebaojia.lib.model.entity.CarPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetHotSerialListRequester;
import com.solvino.qichebaojia.lib.model.network.request.HomeGuideAddLikeCarRequester;
import com.solvino.qichebaojia.lib.model.network.request.InquiryModelPriceRequester;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;

import java.util.List;

public class HomeGuideTabPresenter extends BasePresenter<IHomeGuideTabView> {
    /**
     * The append flag is captured by the callback and handed back to the view with every outcome,
     * so the view knows whether the result extends or replaces what it already shows.
     */
    public void addLikeCar(List<Long> carIds, String color, final boolean append) {
        HomeGuideAddLikeCarRequester requester = new HomeGuideAddLikeCarRequester(carIds, color);
        requester.request(new McbdRequestCallback<ItemListHolder<CarPriceEntity>>() {
            @Override
            public void onNetError(String msg) {
                getView().onGetModelPriceNetError(msg, append);
            }

            @Override
            public void onFailLoaded(int errorCode, String msg) {
                // API failures reuse the same error method name, but through the overload that
                // also takes the server error code.
                getView().onGetModelPriceNetError(errorCode, msg, append);
            }

            @Override
            public void onApiSuccess(ItemListHolder<CarPriceEntity> data) {
                getView().onGetModelPrice(data.itemList, append);
            }
        });
    }

    /**
     * 换一换获取推荐车型
     */
    public void getModelChangePrice(List<Long> serialIds, String toneColor) {
        InquiryModelPriceRequester requester = new InquiryModelPriceRequester(serialIds, toneColor);
        requester.request(new McbdRequestCallback<ItemListHolder<CarPriceEntity>>() {
            @Override
            public void onNetError(String msg) {
                getView().onGetChangeCarNetError(msg);
            }

            @Override
            public void onFailLoaded(int errorCode, String msg) {
                getView().onGetChangeCarError(msg);
            }

            @Override
            public void onApiSuccess(ItemListHolder<CarPriceEntity> data) {
                getView().onGetChangeCar(data.itemList);
            }
        });
    }

    /**
     * 获取热门车型列表
     */
    public void getHotSerialList() {
        PriceRange currentPriceRange = PriceRange.getCurrentPriceRange();
        // Both price bounds are multiplied by a long 10000 and sent as decimal strings, so a range
        // of 10 to 20 goes out as "100000" and "200000".
        GetHotSerialListRequester requester = new GetHotSerialListRequester(String.valueOf(currentPriceRange.getMin() * 10000L),
                String.valueOf(currentPriceRange.getMax() * 10000L));
        requester.request(new McbdRequestCallback<List<SerialEntity>>() {
            @Override
            public void onNetError(String msg) {
                getView().onGetRecommendCarsNetError(msg);
            }

            @Override
            public void onFailLoaded(int errorCode, String msg) {
                getView().onGetRecommendCarsError(msg);
            }

            @Override
            public void onApiSuccess(List<SerialEntity> data) {
                // At most 15 series reach the view; with 20 results only indexes 0 to 14 are
                // passed on, as a subList view backed by the response list.
                if (data.size() > 15) {
                    getView().onGetRecommendCars(data.subList(0, 15));
                } else {
                    getView().onGetRecommendCars(data);
                }
            }
        });
    }
}
