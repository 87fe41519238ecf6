/*
 * Fetches the average dealer price of one car in a city. requestSync blocks on sendSyncRequest and
 * decodes the response data as AvgDealerPriceRsp, and it is the method here that returns a result.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.AvgDealerPriceRsp;

import java.util.Map;

public class GetAvgDealerPriceByCarRequester extends McbdCacheRequester<AvgDealerPriceRsp> {
    private long carId;
    private String cityCode;

    public GetAvgDealerPriceByCarRequester(long carId, String cityCode) {
        this.carId = carId;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/price/get-avg-dealer-price-by-car.htm";
    }

    @Override
    protected void initParams(Map<String, String> paramsMap) {
        // Each value is sent only when it holds something. A carId of 0 or below, or a null or
        // empty cityCode, is left out, so (5, "") sends only carId "5".
        if (carId > 0) {
            paramsMap.put("carId", String.valueOf(carId));
        }
        if (cityCode != null && cityCode.length() > 0) {
            paramsMap.put("cityCode", cityCode);
        }
    }

    @Override
    public void request(McbdRequestCallback<AvgDealerPriceRsp> callback) {
        // Not implemented
    }

    /**
     * Runs on the calling thread and returns the decoded body directly. The declared
     * InternalException goes to the caller rather than to any callback.
     */
    public AvgDealerPriceRsp requestSync() throws InternalException {
        return sendSyncRequest().getData(AvgDealerPriceRsp.class);
    }
}
