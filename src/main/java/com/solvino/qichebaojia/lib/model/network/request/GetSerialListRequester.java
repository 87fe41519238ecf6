/*
 * Fetches one brand's car series, parsed into GetSerialListRsp, optionally including parallel
 * imports. Both inputs are fixed in the constructor, and initParams sends both. cacheFirst returns
 * true.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.GetSerialListRsp;

import java.util.Map;

public class GetSerialListRequester extends McbdCacheRequester<GetSerialListRsp> {
    private String brandId;
    /**
     * The false initializer is always overwritten, because the only constructor assigns this
     * field.
     */
    private boolean includeParallelImport = false;

    public GetSerialListRequester(String brandId, boolean includeParallelImport) {
        this.brandId = brandId;
        this.includeParallelImport = includeParallelImport;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-serial-list-by-brand.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        params.put("brandId", this.brandId);
        // The flag travels as a digit rather than true/false: including parallel imports sends
        // includeParallelImport=1, otherwise 0.
        params.put("includeParallelImport", String.valueOf(includeParallelImport ? 1 : 0));
    }

    @Override
    protected boolean cacheFirst() {
        return true;
    }

    @Override
    public void request(McbdRequestCallback<GetSerialListRsp> callback) {
        this.sendRequest(new McbdRequestListener<>(callback, GetSerialListRsp.class));
    }
}
