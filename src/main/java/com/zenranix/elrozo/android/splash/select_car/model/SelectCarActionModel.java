package com.zenranix.elrozo.android.splash.select_car.model;

import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.zenranix.elrozo.android.splash.select_car.presenter.SelectCarActionPresenter;

/**
 * The selected car style and who hears of a new choice.
 */
public class SelectCarActionModel implements BaseModel {
    private SolraTix solraTix;
    private SelectCarActionPresenter.OnStyleSelectedListener listener;

    public SolraTix getSolraTix() {
        return solraTix;
    }

    public void setSolraTix(SolraTix solraTix) {
        this.solraTix = solraTix;
    }

    public SelectCarActionPresenter.OnStyleSelectedListener getListener() {
        return listener;
    }

    public void setListener(SelectCarActionPresenter.OnStyleSelectedListener listener) {
        this.listener = listener;
    }
}
