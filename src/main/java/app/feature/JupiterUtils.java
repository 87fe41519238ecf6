/*
 * Gives the current wall-clock time in milliseconds and the signed-in user's auth token, which is
 * null when AccountManager reports no current user.
 */
package app.feature;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

public class JupiterUtils {

    public static final String TAG = "jupiter";

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static String getAuthToken() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        return authUser == null
                ? null
                : authUser.getAuthToken();
    }

}
