package com.solvino.qichebaojia.lib.model.network.request.tpc;

import com.solvino.qichebaojia.lib.model.network.response.tpc.ThirdPartyClueFlowAfterRsp;

import java.util.List;
import java.util.Map;

public class ThirdPartyClueFlowAfterRequester extends ThirdPartyClueRequester<ThirdPartyClueFlowAfterRsp> {
    private final String extraDataMap;

    public ThirdPartyClueFlowAfterRequester(String extraDataMap, String meta, long serialId, long carId, List<Long> dealerIds,
                                  String cityCode, String userName, String mobile, int orderType,
                                  String entrancePage1, String entrancePage2) {
        super(ThirdPartyClueFlowAfterRsp.class, meta, serialId, carId, dealerIds, cityCode, userName, mobile, orderType,
                entrancePage1, entrancePage2);
        this.extraDataMap = extraDataMap;
    }

    @Override
    protected String initURL() {
        return "/api/open/third-party-clue/flow-after.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        super.initParams(params);
        params.put("extraDataMap", extraDataMap);
    }
}
