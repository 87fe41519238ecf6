/*
 * Builds the query for a list of panorama entries filtered by brand and price band. It passes the
 * query to the inherited sendRequest with a listener that decodes the reply as PanoramaRsp. The
 * constructor fixes the filters, but the cursor can be changed between calls, so one instance can
 * be reused with a new cursor.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.PanoramaRsp;

import java.util.Map;

/**
 * 720全景 接口
 */
public class PanoramaRequester extends McbdCacheRequester<PanoramaRsp> {

    private long brandId;
    private long priceMin;
    private long priceMax;
    private long cursor;

    public PanoramaRequester(long brandId, long priceMin, long priceMax) {
        this.brandId = brandId;
        this.priceMin = priceMin;
        this.priceMax = priceMax;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/panorama/get-car-panorama-list-by-brand.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // Each value is sent only when it is positive. For example, brandId 12 with both prices 0
        // and no cursor sends just brandId=12.
        if (brandId > 0) {
            params.put("brandId", String.valueOf(brandId));
        }
        if (priceMin > 0) {
            params.put("priceMin", String.valueOf(priceMin));
        }
        if (priceMax > 0) {
            params.put("priceMax", String.valueOf(priceMax));
        }
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
    }

    @Override
    public void request(McbdRequestCallback<PanoramaRsp> callback) {
        sendRequest(
                new McbdRequestListener<>(
                        callback,
                        PanoramaRsp.class
                )
        );
    }
}
