package cn.callalin.drunkremind.android.utils;

import android.app.Activity;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.LoginSmsModel;

public class LoginHelper {
    /**
     * Opens the login; requestCode comes back as the extra data of the login broadcast, so the
     * screen that asked can tell its own login apart.
     */
    public static void login(Activity activity, CheckType checkType, int requestCode, String from) {
        AccountManager.getInstance().login(activity,
                new LoginSmsModel(from).setCheckType(checkType).setExtraData(String.valueOf(requestCode)));
    }
}
