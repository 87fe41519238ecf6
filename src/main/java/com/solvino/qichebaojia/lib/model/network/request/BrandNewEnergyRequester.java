/*
 * Fetches the new-energy series groups for one brand, optionally scoped to a city. The request
 * goes through sendRequest and the result is parsed into BrandNewEnergyRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.BrandNewEnergyRsp;

import java.util.Map;

/**
 * 通过品牌获取新能源车系
 */
public class BrandNewEnergyRequester extends McbdCacheRequester<BrandNewEnergyRsp> {

    private long brandId;
    private String cityCode;

    public BrandNewEnergyRequester(long brandId, String cityCode) {
        this.brandId = brandId;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/new-energy/get-new-energy-brand-series-group.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // brandId is always sent, even when it is 0 or negative, while cityCode is optional.
        params.put("brandId", String.valueOf(brandId));
        // A null or empty city code is left out, so the request then carries only the brand.
        if (StringUtils.isNotEmpty(cityCode)) {
            params.put("cityCode", cityCode);
        }
    }

    @Override
    public void request(McbdRequestCallback<BrandNewEnergyRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, BrandNewEnergyRsp.class));
    }
}
