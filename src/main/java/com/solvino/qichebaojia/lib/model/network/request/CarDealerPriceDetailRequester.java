/*
 * Fetches one dealer's price for one car through sendRequest and parses it into
 * CarDealerPriceDetailRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.CarDealerPriceDetailRsp;

import java.util.Map;

/**
 * 车商报价
 */
public class CarDealerPriceDetailRequester extends McbdCacheRequester<CarDealerPriceDetailRsp> {

    /**
     * The -1 default never survives, because the only constructor overwrites it.
     */
    private long carId = -1L;
    private long dealerId;

    public CarDealerPriceDetailRequester(long carId, long dealerId) {
        this.carId = carId;
        this.dealerId = dealerId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/price/get-dealer-car-price.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // Each ID is sent only when positive. Passing 0 or -1 omits that key, and the request goes
        // out without it.
        if (carId > 0) {
            params.put("carId", String.valueOf(carId));
        }
        if (dealerId > 0) {
            params.put("dealerId", String.valueOf(dealerId));
        }

    }

    @Override
    public void request(McbdRequestCallback<CarDealerPriceDetailRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, CarDealerPriceDetailRsp.class));
    }
}
