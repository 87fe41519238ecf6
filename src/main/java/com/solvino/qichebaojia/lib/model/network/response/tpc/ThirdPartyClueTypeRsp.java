package com.solvino.qichebaojia.lib.model.network.response.tpc;

import java.io.Serializable;

public class ThirdPartyClueTypeRsp implements Serializable {
    private String meta;
    private String url;
    private String diggerBefore;
    private String diggerAfter;
    private String cookieSet;
    private int defaultDealerChecked;
    private int type;

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDiggerBefore() {
        return diggerBefore;
    }

    public void setDiggerBefore(String diggerBefore) {
        this.diggerBefore = diggerBefore;
    }

    public String getDiggerAfter() {
        return diggerAfter;
    }

    public void setDiggerAfter(String diggerAfter) {
        this.diggerAfter = diggerAfter;
    }

    public String getCookieSet() {
        return cookieSet;
    }

    public void setCookieSet(String cookieSet) {
        this.cookieSet = cookieSet;
    }

    public int getDefaultDealerChecked() {
        return defaultDealerChecked;
    }

    public void setDefaultDealerChecked(int defaultDealerChecked) {
        this.defaultDealerChecked = defaultDealerChecked;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
