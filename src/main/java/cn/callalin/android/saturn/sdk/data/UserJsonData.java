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
}
