/*
 * Fetches the average dealer price for a whole series in a city. It does the same job as the
 * per-car requester, but keys on serialId. Results come only through requestSync, which blocks on
 * sendSyncRequest and decodes the data as AvgDealerPriceRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.AvgDealerPriceRsp;

import java.util.Map;

public class GetAvgDealerPriceBySerialRequester extends McbdCacheRequester<AvgDealerPriceRsp> {
    private long serialId;
    private String cityCode;

    public GetAvgDealerPriceBySerialRequester(long serialId, String cityCode) {
        this.serialId = serialId;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/price/get-avg-dealer-price-by-serial.htm";
    }

    @Override
    protected void initParams(Map<String, String> paramsMap) {
        // A serialId of 0 or below and an empty cityCode are both omitted. The city test here goes
        // through StringUtils.isNotEmpty rather than a manual null-and-length check, so (0, "c")
        // sends only cityCode.
        if (serialId > 0) {
            paramsMap.put("serialId", String.valueOf(serialId));
        }
        if (StringUtils.isNotEmpty(cityCode)) {
            paramsMap.put("cityCode", cityCode);
        }
    }

    @Override
    public void request(McbdRequestCallback<AvgDealerPriceRsp> callback) {
        // Not implemented
    }

    /**
     * Blocks the calling thread until the response arrives. Any InternalException goes straight to
     * the caller.
     */
    public AvgDealerPriceRsp requestSync() throws InternalException {
        return sendSyncRequest().getData(AvgDealerPriceRsp.class);
    }
}
