package cn.callalin.android.saturn.core.user.model;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.saturn.sdk.model.EditUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;

/**
 * 个人主页的状态：展示与编辑的设置、是否主人模式、页面是否可见
 */
public class UserProfileModel {

    private ShowUserProfileConfig showUserProfileConfig;
    private EditUserProfileConfig editUserProfileConfig;
    private boolean hostMode;
    private boolean contextVisible;

    public ShowUserProfileConfig getShowUserProfileConfig() {
        return showUserProfileConfig;
    }

    public void setShowUserProfileConfig(ShowUserProfileConfig showUserProfileConfig) {
        this.showUserProfileConfig = showUserProfileConfig;
    }

    public EditUserProfileConfig getEditUserProfileConfig() {
        return editUserProfileConfig;
    }

    public void setEditUserProfileConfig(EditUserProfileConfig editUserProfileConfig) {
        this.editUserProfileConfig = editUserProfileConfig;
    }

    public boolean isHostMode() {
        return hostMode;
    }

    public void setHostMode(boolean hostMode) {
        this.hostMode = hostMode;
    }

    public boolean isContextVisible() {
        return contextVisible;
    }

    public void setContextVisible(boolean contextVisible) {
        this.contextVisible = contextVisible;
    }

    /**
     * The host's own page while no one is logged in.
     */
    public boolean isHostModeAndLogOut() {
        return hostMode && AccountManager.getInstance().getCurrentUser() == null;
    }
}
