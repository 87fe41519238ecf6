/*
 * Pages through dealers near a location, optionally filtered by brand. The constructor fixes the
 * brand and coordinates. setCursor moves to a later page and must be called before request so that
 * initParams sees it. Results are parsed into NearByDealerListRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.NearByDealerListRsp;

import java.util.Map;

public class NearByDealerListRequester extends McbdCacheRequester<NearByDealerListRsp> {

    private long brandId;
    private String latitude;
    private String longitude;
    /**
     * Starts at 0, which means the first page. A positive value is sent as the paging cursor.
     */
    private long cursor;

    public NearByDealerListRequester(long brandId,
                                     String latitude,
                                     String longitude) {
        this.brandId = brandId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/dealer/get-by-location-and-brand.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // Brand is optional: a brandId of 0 or less is left out of the query.
        if (brandId > 0) {
            params.put("brandId", String.valueOf(brandId));
        }
        // Latitude and longitude are put exactly as given, without the null or empty check that
        // the other fields get.
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
    }

    @Override
    public void request(McbdRequestCallback<NearByDealerListRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, NearByDealerListRsp.class));
    }
}
