package cn.callalin.android.saturn.core.topiclist.mvp.model;

import android.os.Bundle;

import cn.callalin.android.saturn.core.topiclist.mvp.subtab.TagSubTab;

/**
 * 标签详情页的参数
 */
public class TagDetailParams {

    private final long tagId;
    private boolean clubId;
    private boolean hidePublishButton;
    private long schoolCode = -1;
    private String schoolName;
    private boolean enableBackRedirectProtocol;
    private boolean hideTabs;
    private TagSubTab selectedTab;

    public TagDetailParams(long tagId) {
        this.tagId = tagId;
    }

    public void setClubId(boolean clubId) {
        this.clubId = clubId;
    }

    public void setHidePublishButton(boolean hidePublishButton) {
        this.hidePublishButton = hidePublishButton;
    }

    public long getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(long schoolCode) {
        this.schoolCode = schoolCode;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setEnableBackRedirectProtocol(boolean enableBackRedirectProtocol) {
        this.enableBackRedirectProtocol = enableBackRedirectProtocol;
    }

    public void setHideTabs(boolean hideTabs) {
        this.hideTabs = hideTabs;
    }

    public void setSelectedTab(TagSubTab selectedTab) {
        this.selectedTab = selectedTab;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("tagId", tagId);
        bundle.putBoolean("clubId", clubId);
        bundle.putBoolean("hidePublishButton", hidePublishButton);
        bundle.putLong("schoolCode", schoolCode);
        bundle.putString("schoolName", schoolName);
        bundle.putBoolean("enableBackRedirectProtocol", enableBackRedirectProtocol);
        bundle.putBoolean("hideTabs", hideTabs);
        if (selectedTab != null) {
            bundle.putInt("selectedTab", selectedTab.getTab());
        }
        return bundle;
    }
}
