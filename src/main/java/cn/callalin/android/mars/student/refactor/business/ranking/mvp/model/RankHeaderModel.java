/*
 * Settable holder for a ranking list header: a school flag, an ad slot id, a shared-preference
 * key, a distance flag, a location log string, and the title, URL, log string and URL title of an
 * entry link with a flag to show it.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * It does not implement Serializable, unlike the ranking row models, so it cannot be put into a
 * Bundle or Intent as a Serializable.
 */
public class RankHeaderModel implements BaseModel {

    private boolean isSchool;
    /**
     * Zero until set.
     */
    private long adId;  // 广告位ID
    private String sharedPreferenceKey;
    private boolean isDistance;

    private String locationLogString;

    /**
     * Four entry-link strings declared together; each starts null and is only stored and returned,
     * never checked against showEnterView in this class.
     */
    private String enterTitle,
            enterUrl,
            enterLogString,
            enterUrlTitleString;
    /**
     * Defaults to false, so the entry view flag stays off until setShowEnterView(true) is called.
     */
    private boolean showEnterView;

    public boolean isSchool() {
        return isSchool;
    }

    public void setSchool(boolean school) {
        isSchool = school;
    }

    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public String getSharedPreferenceKey() {
        return sharedPreferenceKey;
    }

    public void setSharedPreferenceKey(String sharedPreferenceKey) {
        this.sharedPreferenceKey = sharedPreferenceKey;
    }

    public boolean isDistance() {
        return isDistance;
    }

    public void setDistance(boolean distance) {
        isDistance = distance;
    }

    public String getLocationLogString() {
        return locationLogString;
    }

    public void setLocationLogString(String locationLogString) {
        this.locationLogString = locationLogString;
    }

    public String getEnterTitle() {
        return enterTitle;
    }

    public void setEnterTitle(String enterTitle) {
        this.enterTitle = enterTitle;
    }

    public String getEnterUrl() {
        return enterUrl;
    }

    public void setEnterUrl(String enterUrl) {
        this.enterUrl = enterUrl;
    }

    public String getEnterLogString() {
        return enterLogString;
    }

    public void setEnterLogString(String enterLogString) {
        this.enterLogString = enterLogString;
    }

    public String getEnterUrlTitleString() {
        return enterUrlTitleString;
    }

    public void setEnterUrlTitleString(String enterUrlTitleString) {
        this.enterUrlTitleString = enterUrlTitleString;
    }

    public boolean isShowEnterView() {
        return showEnterView;
    }

    public void setShowEnterView(boolean showEnterView) {
        this.showEnterView = showEnterView;
    }
}
