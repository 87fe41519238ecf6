package com.solvino.qichebaojia.lib.thirdpartyclue;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a third-party clue stands: the car and page it was readied for, and what its provider
 * answered (meta, landing url, scripts around the form, cookies, offers shown).
 */
public class TpcContext {
    private long serialId;
    private long carId;
    private List<Long> dealerIds;
    private String cityCode;
    private String pageId;
    private TpcPrepareTiming timing;
    private String meta;
    private String url;
    private String diggerBefore;
    private String diggerAfter;
    private String cookieSet;
    private List<TpcExposureResp> exposureResps = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder(null);
    }

    public static Builder newBuilder(TpcContext from) {
        return new Builder(from);
    }

    public long getSerialId() {
        return serialId;
    }

    public long getCarId() {
        return carId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getPageId() {
        return pageId;
    }

    public TpcPrepareTiming getTiming() {
        return timing;
    }

    public String getMeta() {
        return meta;
    }

    public String getUrl() {
        return url;
    }

    public String getDiggerBefore() {
        return diggerBefore;
    }

    public String getDiggerAfter() {
        return diggerAfter;
    }

    public String getCookieSet() {
        return cookieSet;
    }

    public List<Long> getDealerIds() {
        return dealerIds;
    }

    public List<TpcExposureResp> getExposureResps() {
        return exposureResps;
    }

    public static class Builder {
        private final TpcContext context = new TpcContext();

        Builder(TpcContext from) {
            if (from != null) {
                context.serialId = from.serialId;
                context.carId = from.carId;
                context.dealerIds = from.dealerIds;
                context.cityCode = from.cityCode;
                context.pageId = from.pageId;
                context.timing = from.timing;
                context.meta = from.meta;
                context.url = from.url;
                context.diggerBefore = from.diggerBefore;
                context.diggerAfter = from.diggerAfter;
                context.cookieSet = from.cookieSet;
                context.exposureResps = new ArrayList<>(from.exposureResps);
            }
        }

        public Builder withCar(long serialId, long carId, List<Long> dealerIds) {
            context.serialId = serialId;
            context.carId = carId;
            context.dealerIds = dealerIds;
            return this;
        }

        public Builder withPage(String cityCode, String pageId, TpcPrepareTiming timing) {
            context.cityCode = cityCode;
            context.pageId = pageId;
            context.timing = timing;
            return this;
        }

        public Builder withMeta(String meta) {
            context.meta = meta;
            return this;
        }

        public Builder withUrl(String url) {
            context.url = url;
            return this;
        }

        public Builder withDiggerBefore(String diggerBefore) {
            context.diggerBefore = diggerBefore;
            return this;
        }

        public Builder withDiggerAfter(String diggerAfter) {
            context.diggerAfter = diggerAfter;
            return this;
        }

        public Builder withCookieSet(String cookieSet) {
            context.cookieSet = cookieSet;
            return this;
        }

        public TpcContext build() {
            return context;
        }
    }
}
