package cn.callalin.android.saturn.core.user;

import android.content.Intent;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.core.user.config.UserProfileActions;

/**
 * 当前登录用户（主人）的资料有变时，通知各页面重新读取
 */
public class UserHostHelper {

    public void refresh() {
        if (AccountManager.getInstance().getCurrentUser() == null) {
            return;
        }
        Intent intent = new Intent(UserProfileActions.ACTION_PROFILE_CHANGED);
        CallalinConfig.getContext().sendBroadcast(intent);
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent);
    }

    /**
     * The host's own page is loading its first page anew: pages listening in-app read the host's
     * profile again. The user page itself listens app-wide, so this does not reload it.
     */
    public void onFirstPageLoad() {
        if (AccountManager.getInstance().getCurrentUser() == null) {
            return;
        }
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(new Intent(UserProfileActions.ACTION_PROFILE_CHANGED));
    }
}
