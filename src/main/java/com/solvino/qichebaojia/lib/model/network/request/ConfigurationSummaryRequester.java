/*
 * Requests the configuration summary of one car series and parses it as a ConfigurationSummaryRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ConfigurationSummaryRsp;

import java.util.Map;

/**
 * 获取车系配置摘要
 */
public class ConfigurationSummaryRequester extends McbdCacheRequester<ConfigurationSummaryRsp> {
    private long serialId;

    public ConfigurationSummaryRequester(long serialId) {
        this.serialId = serialId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/property/get-series-spec-summary.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // serialId is sent unconditionally, so a requester built with 0 still sends serialId=0
        // instead of omitting it.
        params.put("serialId", String.valueOf(serialId));
    }

    @Override
    public void request(McbdRequestCallback<ConfigurationSummaryRsp> callback) {
        // Only the response class is passed, since the type has no generic parameters.
        sendRequest(new McbdRequestListener<ConfigurationSummaryRsp>(
                callback,
                ConfigurationSummaryRsp.class));
    }
}
