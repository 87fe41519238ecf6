package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceNearByCityEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.List;
import java.util.Map;

/**
 * The cities near the current one where owners told prices for the serial (or car).
 */
public class OwnerPriceNearByCityRequester extends McbdCacheRequester<List<OwnerPriceNearByCityEntity>> {
    private final long serialId;
    private final long carId;

    public OwnerPriceNearByCityRequester(long serialId, long carId) {
        this.serialId = serialId;
        this.carId = carId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-owner-price/get-nearby-city-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        params.put("seriesId", String.valueOf(serialId));
        if (carId > 0) {
            params.put("modelId", String.valueOf(carId));
        }
        params.put("cityCode", AreaContext.getInstance().getCurrentAreaCode());
    }

    @Override
    public void request(McbdRequestCallback<List<OwnerPriceNearByCityEntity>> callback) {
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<List<OwnerPriceNearByCityEntity>>() {
        }.getType()));
    }
}
