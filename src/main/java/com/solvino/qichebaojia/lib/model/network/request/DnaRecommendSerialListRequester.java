/*
 * Requests series recommendations from a buyer profile: purchase timing, era, gender, price range,
 * series already owned and page size. There are no constructor arguments, so callers set any
 * subset of fields through the setters before calling request. initParams sends only the fields
 * that are set, so the request can go out with no filters at all.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.DnaRecommendSerialListRsp;

import java.util.Map;

/**
 * 获取购车DNA的推荐
 */
public class DnaRecommendSerialListRequester extends McbdCacheRequester<DnaRecommendSerialListRsp> {
    /**
     * Every field defaults to null or 0, which initParams treats as unset.
     */
    private String buyPlanMonth;
    private String era;
    private String gender;
    private long minPrice;
    private long maxPrice;
    private String ownSerialIds;
    private int pageSize;

    @Override
    protected String initURL() {
        return "/api/open/v3/dna/recommend-serial-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        if (StringUtils.isNotEmpty(buyPlanMonth)) {
            params.put("buyPlanMonth", buyPlanMonth);
        }
        if (StringUtils.isNotEmpty(era)) {
            params.put("era", era);
        }
        if (StringUtils.isNotEmpty(gender)) {
            params.put("gender", gender);
        }
        // Each price bound is sent only when it is positive, independently of the other; for
        // example, minPrice 100000 with maxPrice 0 sends just minPrice, and the two are never
        // compared.
        if (minPrice > 0) {
            params.put("minPrice", String.valueOf(minPrice));
        }
        if (maxPrice > 0) {
            params.put("maxPrice", String.valueOf(maxPrice));
        }
        // ownSerialIds is forwarded as one string; this requester does not build or check its
        // format.
        if (StringUtils.isNotEmpty(ownSerialIds)) {
            params.put("ownSerialIds", ownSerialIds);
        }
        // A pageSize of 0 or less leaves the pageSize parameter out.
        if (pageSize > 0) {
            params.put("pageSize", "" + pageSize);
        }
    }

    @Override
    public void request(McbdRequestCallback<DnaRecommendSerialListRsp> callback) {
        sendRequest(new McbdRequestListener<DnaRecommendSerialListRsp>(
                callback,
                DnaRecommendSerialListRsp.class));
    }


    public void setBuyPlanMonth(String buyPlanMonth) {
        this.buyPlanMonth = buyPlanMonth;
    }

    public void setEra(String era) {
        this.era = era;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setOwnSerialIds(String ownSerialIds) {
        this.ownSerialIds = ownSerialIds;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
