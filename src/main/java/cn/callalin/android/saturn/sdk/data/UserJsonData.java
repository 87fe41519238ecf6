package cn.callalin.android.saturn.sdk.data;

import cn.callalin.android.saturn.sdk.model.SimpleMedalJsonData;

import java.io.Serializable;
import java.util.List;

/**
 * 社区用户资料：昵称、挂件、发帖回复收藏数与侧边栏勋章
 */
public class UserJsonData implements Serializable {

    private String nickname;
    private String avatarWidgetUrl;
    private int topicCount;
    private int commentCount;
    private int favorCount;
    private int elrozoMedalCount;
    private List<SimpleMedalJsonData> sidebarMedalList;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarWidgetUrl() {
        return avatarWidgetUrl;
    }

    public void setAvatarWidgetUrl(String avatarWidgetUrl) {
        this.avatarWidgetUrl = avatarWidgetUrl;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getFavorCount() {
        return favorCount;
    }

    public void setFavorCount(int favorCount) {
        this.favorCount = favorCount;
    }

    public int getElrozoMedalCount() {
        return elrozoMedalCount;
    }

    public void setElrozoMedalCount(int elrozoMedalCount) {
        this.elrozoMedalCount = elrozoMedalCount;
    }

    public List<SimpleMedalJsonData> getSidebarMedalList() {
        return sidebarMedalList;
    }

    public void setSidebarMedalList(List<SimpleMedalJsonData> sidebarMedalList) {
        this.sidebarMedalList = sidebarMedalList;
    }

    private String callalinId;
    private String avatar;
    private String nameColor;
    private boolean forbidden;
    private int jinghuaCount;
    private int subjectCount;
    private int openAskCount;
    private int closedAskCount;
    private String cityName;
    private int askCount;
    private int videoCount;
    private int businessIdentity;

    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNameColor() {
        return nameColor;
    }

    public void setNameColor(String nameColor) {
        this.nameColor = nameColor;
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    public int getJinghuaCount() {
        return jinghuaCount;
    }

    public void setJinghuaCount(int jinghuaCount) {
        this.jinghuaCount = jinghuaCount;
    }

    public int getSubjectCount() {
        return subjectCount;
    }

    public void setSubjectCount(int subjectCount) {
        this.subjectCount = subjectCount;
    }

    public int getOpenAskCount() {
        return openAskCount;
    }

    public void setOpenAskCount(int openAskCount) {
        this.openAskCount = openAskCount;
    }

    public int getClosedAskCount() {
        return closedAskCount;
    }

    public void setClosedAskCount(int closedAskCount) {
        this.closedAskCount = closedAskCount;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getAskCount() {
        return askCount;
    }

    public void setAskCount(int askCount) {
        this.askCount = askCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getBusinessIdentity() {
        return businessIdentity;
    }

    public void setBusinessIdentity(int businessIdentity) {
        this.businessIdentity = businessIdentity;
    }
}
