/*
 * Holds an avatar URL and a PageRefreshListener for a title view; both are stored as given and
 * nothing is computed.
 */
package com.zenranix.elrozo.android.main.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.zenranix.elrozo.android.main.activity.PageRefreshListener;

/**
 * Implements only BaseModel, not BaseElroZoModel, so it carries no ElroZoItemType.
 */
public class TitleViewModel implements BaseModel {
    private String avatarUrl;

    /**
     * Typed as PageRefreshListener despite its name; the model only stores it and never calls it.
     */
    private PageRefreshListener menuStatusChangeListener;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public PageRefreshListener getMenuStatusChangeListener() {
        return menuStatusChangeListener;
    }

    public void setMenuStatusChangeListener(PageRefreshListener menuStatusChangeListener) {
        this.menuStatusChangeListener = menuStatusChangeListener;
    }
}
