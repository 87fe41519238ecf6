package cn.callalin.android.saturn.sdk.model;

import cn.callalin.android.account.api.data.Gender;

import java.io.Serializable;

/**
 * 用户主页的设置
 */
public class ShowUserProfileConfig implements Serializable {

    private long tagId = -1;
    private boolean hostMode = true;
    private boolean backIconVisible;
    private boolean showMenu = true;
    private boolean showChatEntry;
    private UserInfo userInfo;
    private String selectedTabName;

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public boolean isHostMode() {
        return hostMode;
    }

    public void setHostMode(boolean hostMode) {
        this.hostMode = hostMode;
    }

    public void setBackIconVisible(boolean backIconVisible) {
        this.backIconVisible = backIconVisible;
    }

    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
    }

    public void setShowChatEntry(boolean showChatEntry) {
        this.showChatEntry = showChatEntry;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getSelectedTabName() {
        return selectedTabName;
    }

    public void setSelectedTabName(String selectedTabName) {
        this.selectedTabName = selectedTabName;
    }

    public static class UserInfo implements Serializable {

        private final String userId;
        private final String avatar;
        private final String nickName;
        private final Gender gender;

        public UserInfo(String userId, String avatar, String nickName, Gender gender) {
            this.userId = userId;
            this.avatar = avatar;
            this.nickName = nickName;
            this.gender = gender;
        }

        public String getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public Gender getGender() {
            return gender;
        }
    }
}
