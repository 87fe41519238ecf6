/*
 * Carries a remote practice entry of title, icon URL and click URL with chainable setters, and two
 * checks that decide whether it can be shown and whether it can be clicked.
 */
package com.zenranix.elrozo.android.main.model;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class ElrozoPracticeRemoteModel implements BaseModel {
    private String title;
    private String iconUrl;
    private String clickedUrl;

    public String getTitle() {
        return title;
    }

    public ElrozoPracticeRemoteModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public ElrozoPracticeRemoteModel setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getClickedUrl() {
        return clickedUrl;
    }

    public ElrozoPracticeRemoteModel setClickedUrl(String clickedUrl) {
        this.clickedUrl = clickedUrl;
        return this;
    }

    public boolean shouldShow(){
        return StringUtils.isNotEmpty(title) && StringUtils.isNotEmpty(iconUrl);
    }

    /**
     * Repeats the shouldShow test and adds clickedUrl, so a true result here implies shouldShow is
     * also true.
     */
    public boolean hasClickedUrl(){
        return StringUtils.isNotEmpty(title) && StringUtils.isNotEmpty(iconUrl) && StringUtils.isNotEmpty(clickedUrl);
    }
}
