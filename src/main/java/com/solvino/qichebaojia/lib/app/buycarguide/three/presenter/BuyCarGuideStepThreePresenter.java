/*
 * Presenter for guide step three that loads recommended car models from the chosen series, the
 * chosen car ids, or both, reports them to the view, and records the resulting model ids in the
 * shared BuyCarGuideModel singleton. getInitialData picks the path: car ids only, series only, or
 * both requests combined with an RxJava zip. saveCarId either replaces or extends the stored ids,
 * depending on whether the list is a fresh load. The change request and the intent-car submission
 * leave the stored ids untouched.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.three.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.BiFunction;

import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel;
import com.solvino.qichebaojia.lib.app.buycarguide.three.view.IBuyCarGuideStepThreeView;
import com.solvino.qichebaojia.lib.model.entity.RecommendCar;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.McbdRxSubscriber;
import com.solvino.qichebaojia.lib.model.network.request.AddIntentCarsRequester;
import com.solvino.qichebaojia.lib.model.network.request.RecommendModelDataRequester;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.solvino.qichebaojia.lib.model.network.response.RecommendModelListBySeriesRequester;
import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class BuyCarGuideStepThreePresenter extends BasePresenter<IBuyCarGuideStepThreeView> {
    /***
     * 获取数据
     * @param seriesIds 选中的车系的ID集合
     * @param carIds   选中的车型ID集合
     */

    public void getInitialData(List<Long> seriesIds, List<Long> carIds, boolean isAllChoose) {
        // With no series, the car-id request runs as a fresh load even when carIds is also empty;
        // series without car ids take the series-only path; both lists present take the zip path.
        if (CollectionUtils.isEmpty(seriesIds)) {
            getModelData(carIds,false);
        } else {
            if (CollectionUtils.isEmpty(carIds)) {
                getRecommendModel(seriesIds,isAllChoose);
            } else {
                // zip waits for both requests and pairs one result from each; if either request
                // fails, the combined stream fails and the subscriber's error callbacks run
                // instead.
                Flowable.zip(new RecommendModelListBySeriesRequester(seriesIds).rx(),
                        new RecommendModelDataRequester(carIds).rx(),
                        new BiFunction<ItemListHolder<RecommendCar>, ItemListHolder<RecommendCar>,
                                List<RecommendCar>>() {
                            @Override
                            public List<RecommendCar> apply(ItemListHolder<RecommendCar> holder, ItemListHolder<RecommendCar> holder1) throws Exception {
                                List<RecommendCar> items = new ArrayList<>(CollectionUtils.size(holder.itemList) + CollectionUtils.size(holder1.itemList));
                                if (CollectionUtils.isNotEmpty(holder.itemList)) {
                                    items.addAll(holder.itemList);
                                }
                                if (CollectionUtils.isNotEmpty(holder1.itemList)) {
                                    // Models already returned for the series are removed from the
                                    // car-id results, matched by RecommendCar equality, so series
                                    // results come first and none appears twice; this edits the
                                    // response list in place.
                                    holder1.itemList.removeAll(items);
                                    items.addAll(holder1.itemList);
                                }
                                // The merged list is capped at 25: 18 series models plus 12
                                // distinct car-id models give 30, so all 18 and the first 7 others
                                // are kept. Copying into a new ArrayList detaches it from the
                                // larger list.
                                if(items.size()> 25){
                                    List<RecommendCar> subList = items.subList(0, 25);
                                    items =  new ArrayList<>(subList);
                                }
                                // This runs inside apply, on the io scheduler, before observeOn
                                // switches to the main thread; the merged ids replace any stored
                                // before.
                                saveCarId(items, true);
                                return items;
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new McbdRxSubscriber<List<RecommendCar>>() {
                            @Override
                            public void onNetError(String msg) {
                                // The zip path is always a fresh load, so every outcome is
                                // reported with append false.
                                getView().onGetModelDataNetError(msg, false);
                            }

                            @Override
                            public void onFailLoaded(int errorCode, String msg) {
                                getView().onGetModelDataError(errorCode, msg, false);
                            }

                            @Override
                            public void onApiSuccess(List<RecommendCar> msg) {
                                getView().onGetModelData(msg, false);
                            }
                        });
            }
        }

    }

    /**
     * Receives the series id list from getInitialData and reports through the same view methods as
     * a fresh car-id load.
     */
    private void getRecommendModel(List<Long> carIds,final boolean isAllChoose) {
        RecommendModelListBySeriesRequester requester = new RecommendModelListBySeriesRequester(carIds);
        requester.request(new McbdRequestCallback<ItemListHolder<RecommendCar>>() {
            @Override
            public void onNetError(String msg) {
                getView().onGetModelDataNetError(msg, false);
            }

            @Override
            public void onFailLoaded(int errorCode, String msg) {
                getView().onGetModelDataError(errorCode, msg, false);
            }

            @Override
            public void onApiSuccess(ItemListHolder<RecommendCar> data) {
                // Stored ids are replaced only when isAllChoose is set; otherwise the view gets
                // the list and the model keeps its previous ids.
                if(isAllChoose) {
                    saveCarId(data.itemList, true);
                }
                getView().onGetModelData(data.itemList, false);
            }
        });
    }



    /**
     * 获取推荐车型
     */
    public void getModelData(List<Long> carIds, final boolean append) {
        RecommendModelDataRequester requester = new RecommendModelDataRequester(carIds);
        requester.request(new McbdRequestCallback<ItemListHolder<RecommendCar>>() {
            @Override
            public void onNetError(String msg) {
                getView().onGetModelDataNetError(msg, append);
            }

            @Override
            public void onFailLoaded(int errorCode, String msg) {
                getView().onGetModelDataError(errorCode, msg, append);
            }

            @Override
            public void onApiSuccess(ItemListHolder<RecommendCar> data) {
                // A fresh load (append false) replaces the stored ids, while an appended page adds
                // its ids to them.
                saveCarId(data.itemList, !append);
                getView().onGetModelData(data.itemList, append);
            }
        });
    }

    /**
     * 换一换获取推荐车型
     */
    public void getModelDataForChange(List<Long> carIds) {
        // Same request as getModelData, but results go to the separate change callbacks and no ids
        // are saved.
        RecommendModelDataRequester requester = new RecommendModelDataRequester(carIds);
        requester.request(new McbdRequestCallback<ItemListHolder<RecommendCar>>() {
            @Override
            public void onNetError(String msg) {
                getView().onGetModelDataForChangeNetError(msg);
            }

            @Override
            public void onFailLoaded(int errorCode, String msg) {
                getView().onGetModelDataForChangeError(errorCode, msg);
            }

            @Override
            public void onApiSuccess(ItemListHolder<RecommendCar> data) {
                getView().onGetModelForChangeData(data.itemList);
            }
        });
    }


    /**
     * 添加关注的车款
     *
     * @param custPreferModelIds 客户关注车款id列表
     */
    public void addIntentCars(List<Long> custPreferModelIds) {
        // A null list sends nothing; an empty list still sends a request, with an empty joined
        // string. The response goes to a SimpleMcbdRequestCallback and is not reported to the
        // view.
        if (custPreferModelIds != null) {

            AddIntentCarsRequester requester = new AddIntentCarsRequester(2, TextUtils.join(",", custPreferModelIds)
            );
            requester.request(new SimpleMcbdRequestCallback<>());
        }
    }


    private void saveCarId(List<RecommendCar> items, boolean removeCache) {
        if (!CollectionUtils.isEmpty(items)) {
            // Maps each item to its model id and collects them with blockingGet; over an in-memory
            // list this completes on the calling thread. Null or empty lists skip the step, so the
            // stored ids stay unchanged.
            List<Long> carIdList = Observable.fromIterable(items)
                    .map(new io.reactivex.functions.Function<RecommendCar, Long>() {
                        @Override
                        public Long apply(RecommendCar carEntity) throws Exception {
                            return carEntity.getModel().getId();
                        }
                    })
                    .toList().blockingGet();
            if (removeCache) {
                BuyCarGuideModel.get().replaceCarIdInThree(carIdList);
            } else {
                BuyCarGuideModel.get().addCarIdInThree(carIdList);
            }
        }
    }


}
