/*
 * Loads price quotes for a set of car models and, using the calculator configuration, works out
 * for each model an estimated total cost and a loan down payment, then hands the resulting
 * ModelItem list to the view. getData starts two independent paths: the calculator configuration,
 * fetched once and cached in calculatorConfigMap, and the model quotes for the given serial ids
 * and city. Each completion calls calculate, which does nothing until both the quote list and the
 * config map are non-empty, so the list is delivered after whichever response arrives last. Quote
 * request failures go to the view's error callbacks; the config request reports no failure here.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.five.presenter;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.buycarguide.five.ModelItem;
import com.solvino.qichebaojia.lib.app.buycarguide.five.view.IBuyCarGuideStepFiveView;
import com.solvino.qichebaojia.lib.app.calculator.algorithm.CalculateUtils;
import com.solvino.qichebaojia.lib.app.calculator.algorithm.McbdCalculateAlgorithmDefaultImpl;
import com.solvino.qichebaojia.lib.app.calculator.model.CalculateResultModel;
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel;
import com.solvino.qichebaojia.lib.app.calculator.model.ConfigSelectResultModel;
import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarPriceEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.CalculatorConfigRequester;
import com.solvino.qichebaojia.lib.model.network.request.InquiryModelPriceRequester;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 买车引导页（任务五）Presenter
 */
public class BuyCarGuideStepFivePresenter extends BasePresenter<IBuyCarGuideStepFiveView> {

    /**
     * Kept across getData calls; once non-empty it is reused and not requested again.
     */
    private Map<String, CalculateConfigEntity.CalculateConfigContent> calculatorConfigMap;
    private List<CarPriceEntity> itemList;

    public void getData(List<Long> serialIds, String cityCode) {
        // Cleared first so that the immediate calculate triggered by a cached config cannot
        // deliver the previous request's models.
        itemList = null;
        getCalculatorData();
        getModelData(serialIds, cityCode);
    }

    private void getCalculatorData() {
        // With the config cached, calculate runs at once but returns without output, because
        // itemList was just cleared; delivery then waits for the quote response.
        if (CollectionUtils.isNotEmptyMap(calculatorConfigMap)) {
            calculate();
        } else {
            new CalculatorConfigRequester().request(new SimpleMcbdRequestCallback<CalculateConfigEntity>() {
                @Override
                public void onApiSuccess(CalculateConfigEntity entity) {
                    // After the map is built, calculate delivers only if the quotes have already
                    // arrived.
                    calculatorConfigMap = CalculateUtils.putConfigIntoMaps(entity);
                    calculate();
                }
            });
        }
    }

    private void getModelData(List<Long> serialIds, String cityCode) {
        new InquiryModelPriceRequester(serialIds, cityCode).request(new McbdRequestCallback<ItemListHolder<CarPriceEntity>>() {
            @Override
            public void onNetError(String stack) {
                getView().onGetDataNetError(stack);
            }

            @Override
            public void onFailLoaded(int errno, String errmsg) {
                getView().onGetDataNetError(errno, errmsg);
            }

            @Override
            public void onApiSuccess(ItemListHolder<CarPriceEntity> data) {
                // Stored before calculate so the list is available whichever of the two responses
                // comes second.
                itemList = data.itemList;
                calculate();
            }
        });
    }

    private void calculate() {
        // If either input is missing or empty, nothing is sent to the view, so an empty quote list
        // leaves the view without an onGetData call.
        if (CollectionUtils.isEmpty(itemList) || CollectionUtils.isEmptyMap(calculatorConfigMap)) {
            //任一为空时不计算
        } else {
            List<ModelItem> list = new ArrayList<>(itemList.size());
            for (CarPriceEntity entity : itemList) {
                ConfigSelectResultModel selectResultModel = CalculateUtils.initSelectConfigs(calculatorConfigMap, entity.getCalculateData());
                CarEntity carEntity = entity.getModel();
                // Both values stay 0 when no positive price is found, so the model still appears
                // with zero totals.
                long downPaymentAmount = 0;
                long newShopCalculateCarPrice = 0;

                try {
                    // Price fallback order is local dealer, then national dealer, then the model's
                    // own price, and a value of 0 or less counts as missing; for example, local 0
                    // and national 125000 gives 125000.
                    long dealerPrice = entity.getLocalDealerPrice();
                    if (dealerPrice <= 0) {
                        dealerPrice = entity.getNationalDealerPrice();
                    }
                    if (dealerPrice <= 0) {
                        dealerPrice = carEntity.getPrice();
                    }

                    if (dealerPrice > 0) {
                        CarInfoModel carInfoModel = new CarInfoModel.Builder()
                                .carTypeName(carEntity.getName())
                                .carTypeId(carEntity.getId())
                                .serialName(carEntity.getSerialName())
                                .serialId(carEntity.getSerialId())
                                .year(carEntity.getYear())
                                .totalPrice(dealerPrice)
                                .build();
                        // A new HashMap is passed, so keys the algorithm adds or removes do not
                        // change the cached calculatorConfigMap.
                        CalculateResultModel model = new McbdCalculateAlgorithmDefaultImpl().calculate(selectResultModel,
                                carInfoModel, entity.getCalculateData(), new HashMap<>(calculatorConfigMap));
                        // Total is the mandatory costs plus insurance plus the car price; for
                        // example, 12000 + 5000 + 150000 gives 167000.
                        newShopCalculateCarPrice = (model.getClassifyTitleModel().getMustCost() + model.getClassifyTitleModel().getInsuranceAmount())
                                + carInfoModel.getTotalPrice();
                        downPaymentAmount = model.getLoanDownModel().getLoanDownPaymentAmount();
                    }

                    ModelItem modelItem = new ModelItem(entity, newShopCalculateCarPrice, downPaymentAmount);
                    list.add(modelItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The list may be shorter than itemList, or empty if every model failed.
            getView().onGetData(list);
        }
    }


}
