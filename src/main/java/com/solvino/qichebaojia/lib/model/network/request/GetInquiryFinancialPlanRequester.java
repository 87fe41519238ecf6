/*
 * Queries a simplified financial plan for the inquiry flow and decodes it as
 * SimpleInquiryFinancialPlanRsp. Ids of 0 or below are left out, while cityCode is always put.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.SimpleInquiryFinancialPlanRsp;

import java.util.Map;

/**
 * 询底价的金融方案查询
 *
 */
public class GetInquiryFinancialPlanRequester extends McbdCacheRequester<SimpleInquiryFinancialPlanRsp> {
    private long serialId;
    private long carId;
    private String cityCode;

    public GetInquiryFinancialPlanRequester(long serialId, long carId, String cityCode) {
        this.serialId = serialId;
        this.carId = carId;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/financial-plan/get-simple-financial-plan-info.htm";
    }

    @Override
    protected void initParams(Map<String, String> paramsMap) {
        // serialId + "" gives the same text as String.valueOf. With (0, 42, c), only carId "42"
        // and cityCode are sent.
        if (serialId > 0) {
            paramsMap.put("serialId", serialId + "");
        }
        if (carId > 0) {
            paramsMap.put("carId", carId + "");
        }
        // cityCode is put with no emptiness check, unlike the id values above.
        paramsMap.put("cityCode", cityCode);
    }

    @Override
    public void request(McbdRequestCallback<SimpleInquiryFinancialPlanRsp> callback) {
        sendRequest(new McbdRequestListener<SimpleInquiryFinancialPlanRsp>(callback, SimpleInquiryFinancialPlanRsp.class));
    }
}
