package synccheck;

import api.SyncApi;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.DeviceUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.synchronization.data.SyncDeviceChangeData;

/**
 * Asks the sync server whether another device changed the user's synced data since this device
 * last synced. Blocking: call off the UI thread.
 */
public class DeviceChangeChecker extends SyncApi {

    /**
     * Null when no user is logged in or the request fails.
     */
    public SyncDeviceChangeData check() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser == null) {
            return null;
        }
        try {
            return httpGetData("/api/open/sync/device-change.htm?authToken=" + authUser.getAuthToken()
                    + "&deviceId=" + DeviceUtils.getDeviceId(), SyncDeviceChangeData.class);
        } catch (Exception e) {
            LogUtils.debugThrowable("DeviceChangeChecker", e);
            return null;
        }
    }
}
