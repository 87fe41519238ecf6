package com.solvino.qichebaojia.lib.app.buycarguide.two.presenter;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel;
import com.solvino.qichebaojia.lib.app.buycarguide.two.view.IBuyCarGuideStepTwoView;
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;
import com.solvino.qichebaojia.lib.model.entity.BuyCarPurposeEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.AddIntentCarsRequester;
import com.solvino.qichebaojia.lib.model.network.request.BuyCarStepTwoRecommendRequester;
import com.solvino.qichebaojia.lib.model.network.request.RecommendSeriesDataRequester;
import com.solvino.qichebaojia.lib.model.network.response.DnaRecommendSerialListRsp;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback;

import java.util.List;

/**
 * 买车引导页（任务二）Presenter
 */
public class BuyCarGuideStepTwoPresenter extends BasePresenter<IBuyCarGuideStepTwoView> {

    /**
     * 按任务一推荐的条件加载推荐车系
     */
    public void loadRecommendSeries() {
        BuyCarPurposeEntity recommend = BuyCarGuideModel.get().getRecommendInOne();
        long conditionId = recommend != null ? recommend.getId() : 0;
        new BuyCarStepTwoRecommendRequester(conditionId).request(new McbdRequestCallback<DnaRecommendSerialListRsp>() {
            @Override
            public void onApiSuccess(DnaRecommendSerialListRsp data) {
                getView().onGetRecommendSerials(data != null ? data.getItemList() : null);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetRecommendSerialsError(errorCode, message);
            }

            @Override
            public void onNetError(String message) {
                getView().onGetRecommendSerialsNetError(message);
            }
        });
    }

    /**
     * 按车系id加载车系数据
     */
    public void getSeriesData(List<Long> seriesIds) {
        new RecommendSeriesDataRequester(seriesIds).request(new McbdRequestCallback<ItemListHolder<DnaResultItem>>() {
            @Override
            public void onApiSuccess(ItemListHolder<DnaResultItem> data) {
                getView().onGetSeriesData(data != null ? data.getItemList() : null);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetSeriesDataFailed(errorCode, message);
            }

            @Override
            public void onNetError(String message) {
                getView().onGetSeriesDataNetError(message);
            }
        });
    }

    /**
     * 根据车系id列表，添加意向车系
     */
    public void addIntentCars(List<Long> serialIds) {
        if (serialIds != null) {
            new AddIntentCarsRequester(1, TextUtils.join(",", serialIds)).request(new SimpleMcbdRequestCallback<>());
        }
    }
}
