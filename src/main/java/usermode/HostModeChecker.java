package usermode;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;

/**
 * 判断个人主页是否为主人模式：没有设置、设置为主人模式，或要看的正是当前登录的用户
 */
public class HostModeChecker {

    public static boolean isHostMode(ShowUserProfileConfig config) {
        if (config == null || config.isHostMode()) {
            return true;
        }
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        ShowUserProfileConfig.UserInfo userInfo = config.getUserInfo();
        return authUser != null && userInfo != null && StringUtils.isNotEmpty(userInfo.getCallalinId())
                && userInfo.getCallalinId().equals(authUser.getCallalinId());
    }
}
