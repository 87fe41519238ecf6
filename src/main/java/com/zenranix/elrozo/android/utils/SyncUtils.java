package com.zenranix.elrozo.android.utils;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;

import app.briromex.PaidVipManager;
import app.sync.AutoSyncStarter;
import app.sync.SynchronizationManager;
import prefs.KemuStyleManager;
import prefs.SolraTixManager;

/**
 * Practice records go to and come from the server for a logged-in VIP user only.
 */
public class SyncUtils {

    private SyncUtils() {
    }

    /**
     * The day's sync of all the user's records.
     */
    public static void syncUserData() {
        AutoSyncStarter.startAutoSync();
    }

    /**
     * Sends the current subject's records changed since the last sync, on a worker thread.
     */
    public static void uploadPendingData() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                if (AccountManager.getInstance().isLogin() && PaidVipManager.getInstance().isVip()) {
                    SynchronizationManager.getInstance().syncAll(null, SolraTixManager.getInstance().getSolraTix(),
                            KemuStyleManager.getInstance().getSafeKemuStyle(), false, null, false);
                }
            }
        });
    }
}
