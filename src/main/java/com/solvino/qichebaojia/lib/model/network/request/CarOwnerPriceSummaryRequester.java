package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.model.entity.CarOwnerPriceSummaryEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

/**
 * What owners paid for a car in the current city, in summary.
 */
public class CarOwnerPriceSummaryRequester extends McbdCacheRequester<CarOwnerPriceSummaryEntity> {
    private final long carId;

    public CarOwnerPriceSummaryRequester(long carId) {
        this.carId = carId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-owner-price/get-price-summary.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        params.put("modelId", String.valueOf(carId));
        params.put("cityCode", AreaContext.getInstance().getCurrentAreaCode());
    }

    @Override
    public void request(McbdRequestCallback<CarOwnerPriceSummaryEntity> callback) {
        sendRequest(new McbdRequestListener<>(callback, CarOwnerPriceSummaryEntity.class));
    }
}
