/*
 * Fetches dealer price quotes for one car. It sends the car id and a location string as query
 * parameters and decodes the reply into V2GetDealerPriceByCarRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.V2GetDealerPriceByCarRsp;

import java.util.Map;

/**
 * 获取车款的车商报价
 */
public class V2GetDealerPriceByCarRequester extends McbdCacheRequester<V2GetDealerPriceByCarRsp> {

    private long carId;
    private String location;

    public V2GetDealerPriceByCarRequester(long carId, String location) {
        this.carId = carId;
        this.location = location;
    }

    @Override
    protected String initURL() {
        return "/api/open/v2/price/get-dealer-price-by-car.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // carId is sent even when zero or negative, e.g. 0 becomes "0". location is put as is,
        // including null.
        params.put("carId", carId+"");
        params.put("location", location);
    }

    @Override
    public void request(McbdRequestCallback<V2GetDealerPriceByCarRsp> callback) {
        // The response class has no generic argument, so the plain class is enough for decoding.
        McbdRequestListener<V2GetDealerPriceByCarRsp> listener = new McbdRequestListener<>(callback,V2GetDealerPriceByCarRsp.class);
        sendRequest(listener);
    }
}
