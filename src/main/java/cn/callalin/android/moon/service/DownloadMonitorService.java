package cn.callalin.android.moon.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.download.client.DownloadTask;
import cn.callalin.android.moon.db.MoonDB;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.utils.MoonStatisticsUtils;
import cn.callalin.android.moon.utils.ShortcutUtils;
import cn.callalin.android.moon.utils.StatisticsUtil;
import cn.callalin.android.moon.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载监听服务
 */
public class DownloadMonitorService extends Service {

    private DownloadTask downloadConnection = new DownloadTask() {
        @Override
        public void onDownloadProgressChange(List<DownloadProgress> progressList) {
            super.onDownloadProgressChange(progressList);
            try {
                ArrayList<DownloadProgress> result = new ArrayList<>(progressList);
                Intent intent = new Intent("cn.callalin.moon.intent.action.download.PROGRESS_CHANGED");
                intent.putExtra("packageName", CallalinConfig.getPackageName());
                intent.putParcelableArrayListExtra("download_progress_list", result);
                DownloadMonitorService.this.sendBroadcast(intent);
            } catch (Exception e) {
                LogUtils.debugThrowable("Moon", e);
            }
        }

        @Override
        public void onDownloadStatusChange(DownloadStatusChange progressList) {
            super.onDownloadStatusChange(progressList);
            try {
                Intent intent = new Intent("cn.callalin.moon.intent.action.download.STATUS_CHANGED");
                intent.putExtra("packageName", CallalinConfig.getPackageName());
                intent.putExtra("download_status", progressList);
                DownloadMonitorService.this.sendBroadcast(intent);
            } catch (Exception e) {
                LogUtils.debugThrowable("Moon", e);
            }
        }

        @Override
        public void onDownloadCompleted(final long downId) {
            super.onDownloadCompleted(downId);

            try {
                final App app = MoonDB.getInstance().findAppByDownloadId(downId);
                //异步校验文件完整性
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (app != null) {
                                // 校验文件是否完整，不完整删除
                                if (!Utils.checkFileValid(app.getAppPath(), app.getChecksum(), false)) {
                                    // 校验失败
                                    app.removeDownload(DownloadMonitorService.this);
                                    app.setRetryTimes(app.getRetryTimes() + 1);
                                    MoonDB.getInstance().updateApp(app);
                                    LogUtils.debug("Moon",
                                            "finish download failed "
                                                    + app.getAppName()
                                                    + "-- downloadId:" + downId
                                                    + " -- appPath:" + app.getAppPath());
                                    UiThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent("cn.callalin.moon.intent.action.download.COMPLETED");
                                            intent.putExtra("packageName", CallalinConfig.getPackageName());
                                            intent.putExtra("app_id", app.getAppId());
                                            intent.putExtra("download_id", downId);
                                            intent.putExtra("file_valid", false);
                                            DownloadMonitorService.this.sendBroadcast(intent);
                                        }
                                    });
                                    // 下载失败
                                    StatisticsUtil.onEvent(CallalinConfig.getContext(), "down-failed -- appId:" + app.getAppId());
                                } else {
                                    // 校验成功
                                    app.setDownloaded(true);
                                    MoonDB.getInstance().updateApp(app);
                                    LogUtils.debug("Moon",
                                            "finish download success " + app.getAppName()
                                                    + "-- downloadId:" + downId
                                                    + " -- appPath:" + app.getAppPath()
                                    );
                                    UiThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent("cn.callalin.moon.intent.action.download.COMPLETED");
                                            intent.putExtra("packageName", CallalinConfig.getPackageName());
                                            intent.putExtra("app_id", app.getAppId());
                                            intent.putExtra("download_id", downId);
                                            intent.putExtra("file_valid", true);
                                            DownloadMonitorService.this.sendBroadcast(intent);
                                        }
                                    });
                                    // 下载完成
                                    MoonStatisticsUtils.commitMoonStatisticToServer("down-done", app.getRuleId(), app.getAppId(), 1);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.debugThrowable("Moon", e);
                        }
                    }
                });
                // 创建桌面快捷方式
                ShortcutUtils.createShortcut(app);
            } catch (Exception e) {
                LogUtils.debugThrowable("Moon", e);
            }
        }
    };

    @Override
    public void onCreate() {
        DownloadManager.getInstance().addDownloadListener(downloadConnection);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        DownloadManager.getInstance().removeDownloadListener(downloadConnection);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
