package com.solvino.qichebaojia.lib.model.network.request.tpc;

import com.solvino.qichebaojia.lib.model.network.response.tpc.ThirdPartyClueFlowAfterRsp;

import java.util.List;
import java.util.Map;

public class ThirdPartyClueFlowClickAfterRequester extends ThirdPartyClueRequester<ThirdPartyClueFlowAfterRsp> {
    private final String extraDataMap;
    private final String clickType;
    private final boolean onClickRequest;
    private final String clickTypeExtra;

    public ThirdPartyClueFlowClickAfterRequester(String extraDataMap, String meta, long serialId, long carId, List<Long> dealerIds,
                                  String cityCode, String userName, String mobile, int orderType,
                                  String entrancePage1, String entrancePage2, String clickType,
                                  boolean onClickRequest, String clickTypeExtra) {
        super(ThirdPartyClueFlowAfterRsp.class, meta, serialId, carId, dealerIds, cityCode, userName, mobile, orderType,
                entrancePage1, entrancePage2);
        this.extraDataMap = extraDataMap;
        this.clickType = clickType;
        this.onClickRequest = onClickRequest;
        this.clickTypeExtra = clickTypeExtra;
    }

    @Override
    protected String initURL() {
        return "/api/open/third-party-clue/flow-click-after.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        super.initParams(params);
        params.put("extraDataMap", extraDataMap);
        params.put("clickType", clickType);
        params.put("onClickRequest", String.valueOf(onClickRequest));
        params.put("clickTypeExtra", clickTypeExtra);
    }
}
