/*
 * Fetches the introduction of one brand, sends its id string as the only parameter, and decodes
 * the reply as GetBrandIntroductionRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.GetBrandIntroductionRsp;

import java.util.Map;

public class GetBrandIntroductionRequester extends McbdCacheRequester<GetBrandIntroductionRsp> {
    private String brandId;

    public GetBrandIntroductionRequester(String brandId) {
        this.brandId = brandId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-brand-introduction.htm";
    }

    @Override
    protected void initParams(Map<String, String> paramsMap) {
        // brandId is put as given, with no emptiness check, unlike the filtered parameters in the
        // price requesters.
        paramsMap.put("brandId", brandId);
    }

    @Override
    public void request(McbdRequestCallback<GetBrandIntroductionRsp> callback) {
        sendRequest(new McbdRequestListener<GetBrandIntroductionRsp>(callback, GetBrandIntroductionRsp.class));
    }
}
