package cn.callalin.android.saturn.sdk.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;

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
    private UserInfo userInfo = new UserInfo();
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

        private String callalinId;
        private String avatar;
        private String nickName;
        private Gender gender;

        public UserInfo() {
        }

        public UserInfo(String callalinId, String avatar, String nickName, Gender gender) {
            this.callalinId = callalinId;
            this.avatar = avatar;
            this.nickName = nickName;
            this.gender = gender;
        }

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

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public Gender getGender() {
            return gender;
        }

        public void setGender(Gender gender) {
            this.gender = gender;
        }
    }

    private static final String KEY_CONFIG = "__show_user_profile_config__";

    private String from;
    private boolean enableBlur;
    private boolean showAskEntry;
    /**
     * A fragment shown in place of the tabs and their lists, with its arguments; kept out of the
     * serialized form.
     */
    private transient Class<? extends Fragment> fragment;
    private transient Bundle fragmentData;

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CONFIG, this);
        return bundle;
    }

    /**
     * Null when the bundle holds no config.
     */
    public static ShowUserProfileConfig fromBundle(Bundle bundle) {
        return (ShowUserProfileConfig) bundle.getSerializable(KEY_CONFIG);
    }

    public String getFrom() {
        return from;
    }

    public boolean isShowMenu() {
        return showMenu;
    }

    public boolean isBackIconVisible() {
        return backIconVisible;
    }

    public boolean isShowChatEntry() {
        return showChatEntry;
    }

    public void setEnableBlur(boolean enableBlur) {
        this.enableBlur = enableBlur;
    }

    public void setShowAskEntry(boolean showAskEntry) {
        this.showAskEntry = showAskEntry;
    }

    public Class<? extends Fragment> getFragment() {
        return fragment;
    }

    public Bundle getFragmentData() {
        return fragmentData;
    }
}
