/*
 * Handles failed responses whose error code means the user must log in or lacks permission. Both
 * cases log the account out and show a toast, saying the operation needs login or lacks
 * permission. Other codes and successful responses pass through untouched.
 */
package app.api3;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.request.CallalinRequest;
import cn.callalin.android.core.utils.UiThreadUtils;

public class LoginErrorHandler implements network.ResponseHandler {
    public static final int ERROR_CODE_NEED_LOGIN = -1;
    public static final int ERROR_CODE_NOT_PERMITTED = -2;

    @Override
    public void handleResponse(ApiResponse response, CallalinRequest request) throws Exception {
        if (!response.isSuccess()) {
            int errorCode = response.getErrorCode();
            if (errorCode == ERROR_CODE_NEED_LOGIN) {
                AccountManager.getInstance().logout();

                UiThreadUtils.toast("当前操作需要登录");
            }

            else if (errorCode == ERROR_CODE_NOT_PERMITTED) {
                AccountManager.getInstance().logout();

                UiThreadUtils.toast("当前操作没有权限");
            }
        }
    }
}
