package cn.callalin.android.account;

import cn.callalin.android.account.data.AuthUser;

/**
 * 账号页面内部使用的登录状态操作
 */
public class AccountHelper {

    private AccountHelper() {
    }

    /**
     * 登录页未完成登录就关闭
     */
    public static void cancelLogin() {
        AccountManager.getInstance().notifyLoginCancelled();
    }

    /**
     * 记录当前用户的实名认证结果
     */
    public static void setRealNameVerified(Boolean verified) {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            user.setCertified(Boolean.TRUE.equals(verified));
            AccountManager.getInstance().updateUser(user);
        }
    }
}
