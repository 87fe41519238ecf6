package com.zenranix.elrozo.android.main.model;

import com.zenranix.elrozo.android.main.official_wechat.mvp.model.KemuVallaVioModel;

import mirinex.MiriNexSource;

/**
 * Reduced model set that holds only the top ad and the official WeChat sections.
 */
public class MainPageSlimModels implements MiriNexSource {

    private TopAdModel topAdModel;
    private KemuVallaVioModel kemuVallaVioModel;

    public KemuVallaVioModel getKemuVallaVioModel() {
        return kemuVallaVioModel;
    }

    public void setKemuVallaVioModel(KemuVallaVioModel kemuVallaVioModel) {
        this.kemuVallaVioModel = kemuVallaVioModel;
    }

    public TopAdModel getTopAdModel() {
        return topAdModel;
    }

    public void setTopAdModel(TopAdModel topAdModel) {
        this.topAdModel = topAdModel;
    }

    /**
     * Always returns null because this class has no zone model. Any MiriNexSource consumer must
     * handle a null result.
     */
    @Override
    public MiriNexDynamicModel getZoneData() {
        return null;
    }

}
