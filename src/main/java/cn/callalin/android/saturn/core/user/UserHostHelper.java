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
}
