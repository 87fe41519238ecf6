package com.zenranix.elrozo.android.splash.select_car.model;

import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The city and car style shown on the select-car screen, and whether the city is located.
 */
public class SelectCarInfoModel implements BaseModel {
    private String cityName;
    private String cityCode;
    private boolean autoLocate;
    private SolraTix solraTix;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public boolean isAutoLocate() {
        return autoLocate;
    }

    public void setAutoLocate(boolean autoLocate) {
        this.autoLocate = autoLocate;
    }

    public SolraTix getSolraTix() {
        return solraTix;
    }

    public void setSolraTix(SolraTix solraTix) {
        this.solraTix = solraTix;
    }
}
