/*
 * Listens for login, logout and connectivity broadcasts and turns them into calls on McbdDB.
 * Logging in, or a connected Wi-Fi network, posts syncToServer to the UI thread. A logout deletes
 * the synced and deleted local data. One static receiver is shared by the whole process.
 * registerSyncReceiver attaches it both to the given Context and to LocalBroadcastManager, and
 * unRegisterSyncReceiver detaches it from both and drops it, so the next registration creates a
 * fresh receiver.
 */
package com.solvino.qichebaojia.lib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.model.dao.McbdDB;

/**
 * Description : 管理同步服务器注册和反注册
 */
public class SyncCloudReceiverManager {
    /**
     * Static state means there is one receiver per process. isRegistered stops a second registration
     * from adding a duplicate.
     */
    private static SyncReceiver syncCarInfoReceiver; // 同步本地车辆到服务器
    private static boolean isRegistered = false;

    /**
     * 注册车辆同步监听
     */
    public static void registerSyncReceiver(Context context){
        // The receiver is kept between repeated register calls and is recreated only after an
        // unregister has set it to null.
        if(syncCarInfoReceiver == null){
            syncCarInfoReceiver = new SyncReceiver();
        }
        IntentFilter intentFilter = new IntentFilter("cn.callalin.android.account.ACTION_LOGINED");
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The same receiver is registered twice, once for global broadcasts such as
        // CONNECTIVITY_ACTION and once for in-process local broadcasts, so onReceive can be called
        // from either source.
        if (!isRegistered) {
            // 监听登录状态和网络变化
            context.registerReceiver(syncCarInfoReceiver, intentFilter);
            LocalBroadcastManager.getInstance(context).registerReceiver(syncCarInfoReceiver,intentFilter);
            isRegistered = true;
        }
    }

    /**
     * 注销
     */
    public static void unRegisterSyncReceiver(Context context){
        if(syncCarInfoReceiver!=null && isRegistered){
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that
            // context never registered, so callers should pass the Context they used to register.
            context.unregisterReceiver(syncCarInfoReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(syncCarInfoReceiver);
            isRegistered = false;
            syncCarInfoReceiver = null;
        }
    }

    public static class SyncReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("cn.callalin.android.account.ACTION_LOGINED".equals(action)) {
                // 已经登录
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        AccountManager accountManager = AccountManager.getInstance();
                        // Login state is checked again when the posted runnable runs, not when the
                        // broadcast arrives.
                        if (accountManager.isLogin()) {
                            // 同步本地数据到服务器 - 只有登录的时候才同步到服务器
                            McbdDB.getInstance().syncToServer();
                        }
                    }
                });

            } else if ("cn.callalin.android.account.ACTION_LOGOUT".equals(action)) {
                // 退出登录
                if (AccountManager.getInstance().isLogin()) {
                    // A logout broadcast that arrives while the account still reports logged in
                    // leaves local data untouched.
                    return;
                }
                try {
                    McbdDB.getInstance().deleteSyncAndDeletedData();
                } catch (Exception e) {
                    // A failed delete is only logged at info level and is not retried.
                    LogUtils.i("SyncReceiver", e.getMessage());
                }
            } else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
                ConnectivityManager connectivityManager  = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                // Only a connected Wi-Fi network starts a sync here. A mobile-only connection does
                // nothing, and login state is not checked on this path.
                if((wifiNetInfo != null &&  wifiNetInfo.isConnected())){
                    // WIFI连接
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // 同步本地数据到服务器
                            McbdDB.getInstance().syncToServer();
                        }
                    });
                }
            }
        }
    }

}
