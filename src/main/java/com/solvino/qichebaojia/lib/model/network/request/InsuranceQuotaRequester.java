/*
 * Asks the server to compute an insurance premium quote for one car, its price and the chosen
 * insurance values, and parses the reply into InsuranceQuotaRsp. Unlike the user insurance
 * requesters, data goes out as request parameters, with the selection list serialized into a
 * single JSON string.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.model.entity.InsuranceSelectParam;
import com.solvino.qichebaojia.lib.model.network.LoanCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.InsuranceQuotaRsp;

import java.util.List;
import java.util.Map;

/**
 * 计算保费报价
 */
public class InsuranceQuotaRequester extends LoanCacheRequester<InsuranceQuotaRsp> {
    private long carId;
    /**
     * Sent as a plain number string without conversion.
     */
    private long carPrice;
    private List<InsuranceSelectParam.InsuranceValue> insuranceParams;

    @Override
    protected String initURL() {
        return "/api/open/car-insurance/list-insurance-infos.htm";
    }

    /**
     * @param carId           车型ID
     * @param carPrice        车价格
     * @param insuranceParams 保险参数列表
     */
    public InsuranceQuotaRequester(long carId, long carPrice, List<InsuranceSelectParam.InsuranceValue> insuranceParams) {
        this.carId = carId;
        this.carPrice = carPrice;
        this.insuranceParams = insuranceParams;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // carId and carPrice are always sent, even when zero.
        params.put("carId", String.valueOf(carId));
        params.put("carPrice", String.valueOf(carPrice));
        if (CollectionUtils.isNotEmpty(insuranceParams)) {
            // The whole selection list is sent as one JSON array string under a single key; a null
            // or empty list leaves the key out.
            params.put("insuranceParams", JSON.toJSONString(insuranceParams));
        }
    }

    @Override
    public void request(McbdRequestCallback<InsuranceQuotaRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, InsuranceQuotaRsp.class));
    }
}
