/*
 * Queries the financial plan for a series, car and city. Results can come through an async
 * callback in request, or synchronously from requestSync, which decodes the data as
 * GetFinancialPlanInfoRsp. Both paths use the same path and parameters.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.GetFinancialPlanInfoRsp;

import java.util.Map;

/**
 * 金融方案查询
 *
 */
public class GetFinancialPlanInfoRequester extends McbdCacheRequester<GetFinancialPlanInfoRsp> {
    private long seriesId;
    private long carId;
    private String cityCode;

    public GetFinancialPlanInfoRequester(long seriesId, long carId, String cityCode) {
        this.seriesId = seriesId;
        this.carId = carId;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/financial-plan/get-financial-plan-info.htm";
    }

    @Override
    protected void initParams(Map<String, String> paramsMap) {
        // All three values are put unconditionally under the key seriesId, not serialId. A 0 id is
        // still sent as "0", unlike the inquiry variant, which omits ids of 0 or below.
        paramsMap.put("seriesId", String.valueOf(seriesId));
        paramsMap.put("carId", String.valueOf(carId));
        paramsMap.put("cityCode", cityCode);
    }

    @Override
    public void request(McbdRequestCallback<GetFinancialPlanInfoRsp> callback) {
        sendRequest(new McbdRequestListener<GetFinancialPlanInfoRsp>(callback, GetFinancialPlanInfoRsp.class));
    }

    /**
     * Blocks the calling thread and returns the decoded plan. InternalException reaches the caller
     * directly rather than going through a callback.
     */
    public GetFinancialPlanInfoRsp requestSync() throws InternalException {
        return sendSyncRequest().getData(GetFinancialPlanInfoRsp.class);
    }
}
