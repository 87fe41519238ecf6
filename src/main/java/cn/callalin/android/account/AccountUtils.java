package cn.callalin.android.account;

import cn.callalin.android.account.data.AccountBaseModel;
import cn.callalin.android.account.data.AuthUser;

/**
 * 登录结果的处理
 */
public class AccountUtils {

    private AccountUtils() {
    }

    /**
     * 以登录页的入参完成登录: 保存登录的用户并通知登录成功
     */
    public static void fillLoginModel(AuthUser authUser, AccountBaseModel loginModel) {
        AccountManager.getInstance().saveAuthUser(authUser, loginModel == null ? null : loginModel.getExtraData());
    }
}
