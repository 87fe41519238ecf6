/*
 * Plain data holder for one promotional entry: a title, a subtitle, an icon URL and a URL for
 * clicks. The setters return the same instance, so callers can chain them. shouldShow reports
 * whether the entry has enough content to be displayed.
 */
package com.zenranix.elrozo.android.main.data;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class ElrozoKemu23BusinessRemoteModel implements BaseModel {
    private String clickedUrl;
    private String iconUrl;
    private String subTitle;
    private String title;

    public String getTitle() {
        return this.title;
    }

    /**
     * Each setter assigns its field and returns this, so a chain such as new
     * ElrozoKemu23BusinessRemoteModel().setTitle(t).setIconUrl(u) builds one instance.
     */
    public ElrozoKemu23BusinessRemoteModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public ElrozoKemu23BusinessRemoteModel setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getClickedUrl() {
        return this.clickedUrl;
    }

    public ElrozoKemu23BusinessRemoteModel setClickedUrl(String clickedUrl) {
        this.clickedUrl = clickedUrl;
        return this;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public ElrozoKemu23BusinessRemoteModel setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    /**
     * Only title and iconUrl decide visibility, and both must pass StringUtils.isNotEmpty;
     * subTitle and clickedUrl play no part, so an entry with no click URL still shows.
     */
    public boolean shouldShow() {
        return StringUtils.isNotEmpty(this.title) && StringUtils.isNotEmpty(this.iconUrl);
    }
}
