package com.solvino.qichebaojia.lib.app.buycarguide.two.presenter;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel;
import com.solvino.qichebaojia.lib.app.buycarguide.two.view.IBuyCarGuideStepTwoView;
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;
import com.solvino.qichebaojia.lib.model.entity.BuyCarPurposeEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.AddIntentCarsRequester;
import com.solvino.qichebaojia.lib.model.network.request.BuyCarStepTwoPurposeRequester;
import com.solvino.qichebaojia.lib.model.network.request.BuyCarStepTwoRecommendRequester;
import com.solvino.qichebaojia.lib.model.network.request.RecommendSeriesDataRequester;
import com.solvino.qichebaojia.lib.model.network.response.DnaRecommendSerialListRsp;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 买车引导页（任务二）Presenter
 */
public class BuyCarGuideStepTwoPresenter extends BasePresenter<IBuyCarGuideStepTwoView> {

    /**
     * 按任务一推荐的条件加载推荐车系；任务一选了价格和用途时，按价格（元）和用途加载
     */
    public void loadRecommendSeries() {
        BuyCarGuideModel model = BuyCarGuideModel.get();
        BuyCarPurposeEntity recommend = model.getRecommendInOne();
        long conditionId = recommend != null ? recommend.getId() : 0;
        McbdCacheRequester<DnaRecommendSerialListRsp> requester = new BuyCarStepTwoRecommendRequester(conditionId);
        if (model.getGroupNumberInOne() == 2 || model.getGroupNumberInOne() != 1 && model.getMaxPrice() >= 0) {
            BuyCarStepTwoPurposeRequester purposeRequester = new BuyCarStepTwoPurposeRequester();
            purposeRequester.setMinPrice(model.getMinPrice() * 10000L);
            purposeRequester.setMaxPrice(model.getMaxPrice() * 10000L);
            List<Long> conditionIds = new ArrayList<>();
            if (model.getPurposeInOne() != null) {
                for (BuyCarPurposeEntity purpose : model.getPurposeInOne()) {
                    conditionIds.add(purpose.getId());
                }
            }
            purposeRequester.setConditionIds(conditionIds);
            requester = purposeRequester;
        }
        requester.request(new McbdRequestCallback<DnaRecommendSerialListRsp>() {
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
