/*
 * Fetches series detail for the price inquiry flow and decodes it as InquirySerialDetailRsp. It
 * filters parameters the same way as the inquiry financial plan requester.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.InquirySerialDetailRsp;

import java.util.Map;

public class GetInquirySerialDetailRequester extends McbdCacheRequester<InquirySerialDetailRsp> {
    private long serialId;
    private long carId;
    private String cityCode;

    public GetInquirySerialDetailRequester(long serialId, long carId, String cityCode) {
        this.serialId = serialId;
        this.carId = carId;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/price/get-inquiry-serial-detail.htm";
    }

    @Override
    protected void initParams(Map<String, String> paramsMap) {
        // Each id is included only when positive. For example, serialId 7 with carId 0 sends just
        // serialId "7" together with cityCode.
        if (serialId > 0) {
            paramsMap.put("serialId", serialId + "");
        }
        if (carId > 0) {
            paramsMap.put("carId", carId + "");
        }

        // Always put, whatever its value, so the city is present even when both ids were omitted.
        paramsMap.put("cityCode", cityCode);
    }

    @Override
    public void request(McbdRequestCallback<InquirySerialDetailRsp> callback) {
        sendRequest(new McbdRequestListener<InquirySerialDetailRsp>(callback, InquirySerialDetailRsp.class));
    }
}
