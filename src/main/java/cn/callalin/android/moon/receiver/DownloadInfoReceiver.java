package cn.callalin.android.moon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.moon.MoonManager;

import java.util.ArrayList;

/**
 * 应用下载各种状态变化通知
 */
public class DownloadInfoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String packageName = null;
            if (intent != null) {
                packageName = intent.getStringExtra("packageName");
            }
            if (intent != null && CallalinConfig.getPackageName().equalsIgnoreCase(packageName)) {
                if (intent.getAction().equals("cn.callalin.moon.intent.action.download.PROGRESS_CHANGED")) {
                    ArrayList<DownloadProgress> progressList = intent.getParcelableArrayListExtra("download_progress_list");
                    MoonManager.getInstance().onDownloadProgressChange(progressList);
                } else if (intent.getAction().equals("cn.callalin.moon.intent.action.download.COMPLETED")) {
                    long downloadId = intent.getLongExtra("download_id", 0);
                    long appId = intent.getLongExtra("app_id", 0);
                    boolean isFileValid = intent.getBooleanExtra("file_valid", true);
                    if (downloadId != 0) {
                        MoonManager.getInstance().onDownloadCompleted(appId, downloadId, isFileValid);
                    }
                } else if (intent.getAction().equals("cn.callalin.moon.intent.action.download.STATUS_CHANGED")) {
                    DownloadStatusChange statusChange = intent.getParcelableExtra("download_status");
                    MoonManager.getInstance().onDownloadStatusChange(statusChange);
                }
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("Moon", e);
        }
    }

}
