package com.solvino.qichebaojia.lib.model.network.request.tpc;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 第三方线索请求：车系、车型、经销商、城市、用户与入口信息，POST 加密提交
 */
public abstract class ThirdPartyClueRequester<T> extends McbdCacheRequester<T> {
    private final String meta;
    private final long serialId;
    private final long carId;
    private final List<Long> dealerIds;
    private final String cityCode;
    private final String userName;
    private final String mobile;
    private final int orderType;
    private final String entrancePage1;
    private final String entrancePage2;
    private final Class<T> responseClass;

    protected ThirdPartyClueRequester(Class<T> responseClass, String meta, long serialId, long carId, List<Long> dealerIds,
                                      String cityCode, String userName, String mobile, int orderType,
                                      String entrancePage1, String entrancePage2) {
        this.responseClass = responseClass;
        this.meta = meta;
        this.serialId = serialId;
        this.carId = carId;
        this.dealerIds = dealerIds;
        this.cityCode = cityCode;
        this.userName = userName;
        this.mobile = mobile;
        this.orderType = orderType;
        this.entrancePage1 = entrancePage1;
        this.entrancePage2 = entrancePage2;
    }

    @Override
    protected void initParams(Map<String, String> params) {
        params.put("meta", meta);
        params.put("serialId", String.valueOf(serialId));
        params.put("carId", String.valueOf(carId));
        params.put("dealerIds", dealerIds != null ? JSON.toJSONString(dealerIds) : null);
        params.put("cityCode", cityCode);
        params.put("userName", userName);
        params.put("mobile", mobile);
        params.put("orderType", String.valueOf(orderType));
        params.put("entrancePage1", entrancePage1);
        params.put("entrancePage2", entrancePage2);
    }

    @Override
    protected String initPostBody() {
        Map<String, String> body = new HashMap<>();
        initParams(body);
        return JSON.toJSONString(body);
    }

    @Override
    public void request(McbdRequestCallback<T> callback) {
        postEncryptRequest(new McbdRequestListener<>(callback, responseClass));
    }
}
