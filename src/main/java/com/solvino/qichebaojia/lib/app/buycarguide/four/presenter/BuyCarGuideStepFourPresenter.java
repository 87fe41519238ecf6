/*
 * Fetches price quotes for a list of car models and passes them to the view, optionally recording
 * the returned model ids in BuyCarGuideModel. It also posts model ids separately as intent cars.
 * The append flag is passed unchanged to every view callback, so the view can tell an added batch
 * from a full reload. It also decides whether the saved ids replace or extend the stored ones.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.four.presenter;

import io.reactivex.functions.Function;

import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel;
import com.solvino.qichebaojia.lib.app.buycarguide.four.view.IBuyCarGuideStepFourView;
import com.solvino.qichebaojia.lib.model.entity.CarPriceEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.AddIntentCarsRequester;
import com.solvino.qichebaojia.lib.model.network.request.InquiryModelPriceRequester;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback;

import io.reactivex.Observable;

import java.util.List;

/**
 * 买车引导页（任务四）Presenter
 */
public class BuyCarGuideStepFourPresenter extends BasePresenter<IBuyCarGuideStepFourView> {

    /**
     * 问询车型实时报价
     */
    public void getModelPrice(List<Long> serialIds, String cityCode, boolean append, boolean saveCarId) {
        new InquiryModelPriceRequester(serialIds, cityCode).request(new McbdRequestCallback<ItemListHolder<CarPriceEntity>>() {
            @Override
            public void onNetError(String stack) {
                // append is passed back so the view knows whether the failed load was an added
                // batch or a full reload.
                getView().onGetModelPriceNetError(stack, append);
            }

            @Override
            public void onFailLoaded(int errno, String errmsg) {
                getView().onGetModelPriceNetError(errno, errmsg, append);
            }

            @Override
            public void onApiSuccess(ItemListHolder<CarPriceEntity> data) {
                // Ids are saved before the view is notified, so the view already sees the updated
                // ids in BuyCarGuideModel.
                if (saveCarId) {
                    // A full load (append false) replaces the stored ids, while an appended batch
                    // adds to them.
                    saveCarId(data.itemList, !append);
                }
                getView().onGetModelPrice(data.itemList, append);
            }
        });
    }

    /**
     * 根据车型id列表，添加意向车款
     */
    public void addIntentCars(List<Long> serialIds) {
        // A null list sends nothing, while an empty list still sends a request with an empty
        // joined string.
        if (serialIds != null) {
            // The ids are sent as one comma-joined string; for example, [101, 102] becomes
            // "101,102".
            new AddIntentCarsRequester(2, TextUtils.join(",", serialIds)).request(new SimpleMcbdRequestCallback<>());
        }
    }

    /**
     * 保存车Id
     */
    private void saveCarId(List<CarPriceEntity> carPriceList, boolean isReplace) {
        // A null or empty quote list leaves the stored ids untouched, even when a replace was
        // requested.
        if (!CollectionUtils.isEmpty(carPriceList)) {
            // fromIterable emits synchronously, so blockingGet returns at once with the model ids
            // in the same order as the quotes.
            List<Long> carIds = Observable.fromIterable(carPriceList).map(new Function<CarPriceEntity, Long>() {
                @Override
                public Long apply(CarPriceEntity carPriceEntity) throws Exception {
                    return carPriceEntity.getModel().getId();
                }
            }).toList().blockingGet();
            if (isReplace) {
                BuyCarGuideModel.get().replaceCarIdInFour(carIds);
            } else {
                BuyCarGuideModel.get().addCarIdInFour(carIds);
            }
        }
    }

}
