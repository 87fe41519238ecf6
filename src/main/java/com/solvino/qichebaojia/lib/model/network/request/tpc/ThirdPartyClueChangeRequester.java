package com.solvino.qichebaojia.lib.model.network.request.tpc;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.model.network.response.tpc.ThirdPartyClueChangeRsp;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcExposureResp;

import java.util.List;
import java.util.Map;

public class ThirdPartyClueChangeRequester extends ThirdPartyClueRequester<ThirdPartyClueChangeRsp> {
    private final List<TpcExposureResp> exposureResps;

    public ThirdPartyClueChangeRequester(String meta, long serialId, long carId, List<Long> dealerIds, String cityCode,
                                  String userName, String mobile, int orderType, String entrancePage1,
                                  String entrancePage2, List<TpcExposureResp> exposureResps) {
        super(ThirdPartyClueChangeRsp.class, meta, serialId, carId, dealerIds, cityCode, userName, mobile, orderType,
                entrancePage1, entrancePage2);
        this.exposureResps = exposureResps;
    }

    @Override
    protected String initURL() {
        return "/api/open/third-party-clue/change-dealer.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        super.initParams(params);
        params.put("exposureResps", exposureResps != null ? JSON.toJSONString(exposureResps) : null);
    }
}
