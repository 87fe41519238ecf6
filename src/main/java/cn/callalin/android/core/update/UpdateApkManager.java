/*
 * Downloads an update APK through DownloadManager, shows a progress notification, records the
 * finished file in UpdateDb, reports tracking URLs and opens the system installer. It also decides
 * what an update check leads to: a prompt to install an APK that was already downloaded, or the
 * update info screen. Later, it deletes APKs whose version is already installed. Only one download
 * is followed at a time. The static sCurrentListener and the task id saved in preferences both
 * mark it, and every listener callback compares its own id with the saved one before acting.
 */
package cn.callalin.android.core.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.annotation.WorkerThread;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.db.GuidePopupChecker;
import cn.callalin.android.core.update.db.DownloadApkEntity;
import cn.callalin.android.core.update.db.UpdateDb;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;
import cn.callalin.android.core.utils.StorageUtils2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.download.ApkUtils;
import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.download.client.DownloadTask;
import cn.callalin.android.download.client.DownloadValueCallback;

import dayrunner.DayRunnerManager;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class UpdateApkManager {
    private static final String CHANNEL_ID = "callalin_update_apk_manager_download_channel";
    private static final String CHANNEL_NAME = "检查更新";
    private static final String GROUP = "core";
    private static final String PREFS_NAME = "update_apk_manager";
    private static final String DAY_RUNNER_KEY = "UpdateApkManager.dayRunnerName";
    /**
     * Holds the listener of the latest startDownload so that cancelDownload can cancel its
     * notification and unregister it.
     */
    private static ApkDownloadListener sCurrentListener;

    private UpdateApkManager() {

    }

    public static void startDownload(String url, CheckUpdateInfo.TrackAction action) {
        startDownload(url, action, null);
    }

    /**
     * The earlier download is cancelled first, so a new request never runs beside an old one. Each
     * file is named by the current time in milliseconds, so every request gets its own file. The
     * listener is both passed to enqueue and registered for progress events. Its onReceivedValue
     * is the only place the task id gets set.
     */
    public static void startDownload(String url, CheckUpdateInfo.TrackAction action, FinishCallback finishCallback) {
        cancelDownload();
        File dir = new File(getApkDir());
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(getApkDir(), System.currentTimeMillis() + ".apk");
        ApkDownloadListener listener = new ApkDownloadListener(url, file, action, finishCallback);
        DownloadManager.getInstance().enqueue(new DownloadManager.Request(url).setGroup("callalin:updateapp").setAllowedNetworkTypes(3).setDestination(file), listener);
        DownloadManager.getInstance().addDownloadListener(listener);
        sCurrentListener = listener;
    }

    public static String getApkDir() {
        // Uses an "apk" folder under external storage when StorageUtils2 reports one, and
        // otherwise "cache/apk" under the app data dir.
        return StorageUtils2.getExternalStorageDir() != null ? StorageUtils2.getExternalStorageDir() + "/apk" : StorageUtils2.getAppDataDir() + "/cache/apk";
    }

    public static String getInstallComplete() {
        // Holds the install-complete tracking URL saved when a download finishes. An empty string
        // means nothing is waiting to be reported.
        return PreferenceUtils2.getString(PREFS_NAME, "install_complete", "");
    }

    public static void setInstallComplete(String url) {
        PreferenceUtils2.putString(PREFS_NAME, "install_complete", url);
    }

    public static void removeStaleApks() {
        // Runs on a background thread through CallalinConfig.execute. A row whose stored version
        // code is nonzero and no higher than the running app's code has its file and row deleted.
        // For example, with the app at 120, a row for 120 is removed while a row for 121 stays for
        // handleDownloadedUpdate. When at least one row is removed, the saved install-complete URL
        // is requested once and then cleared, so it is not reported again.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                boolean hasDownloaded = false;
                try {
                    List<DownloadApkEntity> updateApks = UpdateDb.getInstance().queryList(DownloadApkEntity.class
                            , new GuidePopupChecker("select * from t_download_apk"));
                    if (!CollectionUtils.isEmpty(updateApks)) {
                        for (DownloadApkEntity entity : updateApks) {
                            if (entity.getDownloadedVersionCode() != 0
                                    && entity.getDownloadedVersionCode() <= ScreenUtils.getVersionCode()) {
                                hasDownloaded = true;
                                FileUtils.deleteFile(entity.getStorePath());
                                UpdateDb.getInstance().deleteById(DownloadApkEntity.class, entity.getId());
                            }
                        }
                        //已安装过下载的安装包，上报安装完成
                        if (hasDownloaded) {
                            String url = getInstallComplete();
                            if (!StringUtils.isEmpty(url)) {
                                UpdateApi updateApi = new UpdateApi("");
                                updateApi.requestUrl(url);
                                setInstallComplete("");
                            }

                        }
                    }
                } catch (Exception e) {
                    LogUtils.debugThrowable("Exception", e);
                }
            }
        });
    }

    private static long getUpdateTaskId() {
        // A default of 0 is returned when no download has been started yet.
        return PreferenceUtils2.getLong(PREFS_NAME, "update_apk_task_id", 0L);
    }

    private static void setUpdateTaskId(long taskId) {
        PreferenceUtils2.putLong(PREFS_NAME, "update_apk_task_id", taskId);
    }


    /**
     * Called when a download fails or when onDownloadCompleted finishes.
     */
    interface FinishCallback {
        void onFinish();
    }

    /**
     * Cancels by the id saved in preferences rather than by the listener, so a task left from an
     * earlier run is removed too. The saved id itself is left unchanged.
     */
    public static void cancelDownload() {
        NotificationManager notificationManager = (NotificationManager) CallalinConfig.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null && sCurrentListener != null) {
            notificationManager.cancel(sCurrentListener.id);
        }
        if (sCurrentListener != null) {
            DownloadManager.getInstance().removeDownloadListener(sCurrentListener);
            sCurrentListener = null;
        }
        DownloadManager.getInstance().remove(getUpdateTaskId());
    }


    /**
     * Serves one download. It updates a progress notification, handles failure and resume, and on
     * completion stores the APK record and opens the installer. downloadId stays 0 until
     * onReceivedValue runs.
     */
    private static class ApkDownloadListener extends DownloadTask implements DownloadValueCallback<Long> {
        private NotificationManager notificationManager;
        private long downloadId;
        private int id;
        private File file;
        private String url;
        private CheckUpdateInfo.TrackAction action;
        private FinishCallback finishCallback;

        public ApkDownloadListener(String url, File file, CheckUpdateInfo.TrackAction action, FinishCallback finishCallback) {
            notificationManager = (NotificationManager) CallalinConfig.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
            }
            // The current time cast to int only needs to stay fixed for this listener, so that
            // notify and cancel use the same notification id.
            id = (int) System.currentTimeMillis();
            this.file = file;
            this.url = url;
            this.action = action;
            this.finishCallback = finishCallback;
        }

        @Override
        public void onDownloadProgressChange(List<DownloadProgress> progresses) {
            // Progress for a task other than the saved one is ignored.
            if (!isCurrentTask() || CollectionUtils.isEmpty(progresses)) {
                return;
            }
            DownloadProgress progress = null;
            for (DownloadProgress p : progresses) {
                if (p.id == downloadId) {
                    progress = p;
                    break;
                }
            }
            if (progress != null) {
                long total = progress.contentLength;
                if (total > 0L) {
                    // The value is multiplied before dividing, in long arithmetic, so integer
                    // division keeps the percentage. For example, 2,500,000 of 10,000,000 bytes
                    // gives 25. A zero or unknown length shows no notification.
                    int percent = (int) (progress.currentLength * 100L / total);
                    ApplicationInfo appInfo = CallalinConfig.getContext().getApplicationInfo();
                    LogUtils.debug("UpdateApkManager", "onDownloadProgressChange,progress: " + percent);
                    NotificationCompat.Builder mBuilder;
                    // From Android O on, the builder must name the channel created in the
                    // constructor. Older versions use the constructor without a channel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mBuilder = new NotificationCompat.Builder(CallalinConfig.getContext(), CHANNEL_ID);
                    } else {
                        mBuilder = new NotificationCompat.Builder(CallalinConfig.getContext());
                    }
                    mBuilder
                            .setAutoCancel(true)
                            .setPriority(Notification.PRIORITY_DEFAULT)
                            .setSmallIcon(appInfo.icon)
                            .setTicker("")
                            .setProgress(100, percent, false)
                            .setContentTitle(ApkUtils.getAppName(CallalinConfig.getContext()) + "更新包下载")
                            .setContentText("正在下载:" + percent + "%")
                            .setWhen(System.currentTimeMillis());
                    Notification notification = mBuilder.build();
                    // Reusing the same id updates one notification in place instead of stacking
                    // new ones.
                    notificationManager.notify(id, notification);
                }
            }
        }

        @Override
        public void onDownloadStatusChange(DownloadStatusChange statusChange) {
            if (isCurrentTask() && statusChange.getId() == downloadId) {
                int status = statusChange.getNewStatus();
                LogUtils.debug("UpdateApkManager", "onDownloadStatusChange: " + status);
                switch (status) {
                    // 下载失败
                    case 128:
                    case 512:
                        // On failure the notification, the download task and this listener's
                        // registration are all removed, then the caller's finishCallback runs.
                        LogUtils.debug("UpdateApkManager", "下载出现异常");
                        UiThreadUtils.toast("下载出现异常，请重试");
                        notificationManager.cancel(id);
                        DownloadManager.getInstance().remove(downloadId);
                        DownloadManager.getInstance().removeDownloadListener(this);
                        if (finishCallback != null) {
                            finishCallback.onFinish();
                        }
                        break;
                    // 被系统终止，重新开始下载
                    case 256:
                        LogUtils.debug("UpdateApkManager", "STATUS_KILLED_BY_SYS");
                        // The same task id is resumed, and this listener stays registered to
                        // follow it.
                        DownloadManager.getInstance().resume(downloadId);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onDownloadCompleted(long downloadId) {
            try {
                // The parameter shadows the field, so the check compares the event id with
                // this.downloadId.
                if (!isCurrentTask() || downloadId != this.downloadId) {
                    return;
                }
                String packageName = ApkUtils.getPackageNameFromAPK(CallalinConfig.getContext(), file.getAbsolutePath());
                // An APK whose package name cannot be read is not recorded or opened. Its task and
                // this listener are removed, and the finally block still calls finishCallback.
                if (TextUtils.isEmpty(packageName)) {
                    DownloadManager.getInstance().remove(downloadId);
                    DownloadManager.getInstance().removeDownloadListener(this);
                    LogUtils.debug("UpdateApkManager", "安装包异常，无法安装");
                } else {
                    DownloadApkEntity apkEntity = new DownloadApkEntity();
                    // The stored version code is what removeStaleApks and handleDownloadedUpdate
                    // compare against the installed app.
                    apkEntity.setDownloadedVersionCode(ApkUtils.getVersionCodeFromApk(CallalinConfig.getContext(), file.getAbsolutePath()));
                    apkEntity.setStorePath(file.getAbsolutePath());
                    apkEntity.setUrl(url);
                    UpdateDb.getInstance().insert(apkEntity);
                    if (action != null) {
                        // The install-complete URL is saved here and reported later by
                        // removeStaleApks. The download-complete URL is requested now, on a
                        // background thread.
                        setInstallComplete(action.getInstall().getComplete());
                        CallalinConfig.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    CheckUpdateInfo.TrackActionItem actionItem = action.getDownload();
                                    UpdateApi updateApi = new UpdateApi("");
                                    updateApi.requestUrl(actionItem.getComplete());
                                } catch (Exception e) {
                                    LogUtils.debugThrowable("UpdateApkManager", e);
                                }
                            }
                        });
                    }
                    notificationManager.cancel(id);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // NEW_TASK is set because the installer is started from the application
                    // context, not from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    FileUtils.setIntentDataAndType(CallalinConfig.getContext()
                            , intent, "application/vnd.android.package-archive", file, true);
                    CallalinConfig.getContext().startActivity(intent);
                    DownloadManager.getInstance().removeDownloadListener(this);
                }
            } catch (Exception e) {
                // If any step above throws, the notification is removed and the error is logged.
                notificationManager.cancel(id);
                LogUtils.debugThrowable("UpdateApkManager", e);
            } finally {
                // The finally block also runs after the early return above, so finishCallback
                // fires for every completion event this listener receives.
                if (finishCallback != null) {
                    finishCallback.onFinish();
                }
            }
        }

        @Override
        public void onReceivedValue(Long taskId) {
            // The id is saved to preferences so that isCurrentTask and cancelDownload can see it.
            this.downloadId = taskId;
            setUpdateTaskId(taskId);
        }

        private boolean isCurrentTask() {
            long updateTaskId = getUpdateTaskId();
            return downloadId == updateTaskId;
        }


    }

    @WorkerThread
    public static void handleDownloadedUpdate(CheckUpdateInfo info) {
        List<DownloadApkEntity> updateApks = UpdateDb.getInstance().queryList(DownloadApkEntity.class
                , new GuidePopupChecker("select * from t_download_apk"));
        if (CollectionUtils.isEmpty(updateApks)) {
            showUpdateInfo(info);
        } else {
            try {
                int index = -1;
                for (int i = 0; i < updateApks.size(); i++) {
                    DownloadApkEntity entity = updateApks.get(i);
                    if (entity.getDownloadedVersionCode() != 0
                            && entity.getDownloadedVersionCode() > ScreenUtils.getVersionCode()) {
                        // myVersion holds the version name read from the downloaded APK, not that
                        // of the running app.
                        AppVersion myVersion = new AppVersion(ApkUtils.getVersionNameFromApk(CallalinConfig.getContext(), entity.getStorePath()));
                        AppVersion newVersion = new AppVersion(info.getVersion());
                        LogUtils.info("UpdateApkManager", "myVersion=" + myVersion + ",newVersion=" + newVersion);
                        // 已下载的安装包不比服务器返回的版本旧，直接引导安装
                        if (myVersion.compareVersion(newVersion) >= 0) {
                            LogUtils.info("UpdateApkManager", "服务器返回的版本号不比我方大");
                            index = i;
                            break;
                        }
                    }
                }
                if (index < 0) {
                    // Resetting the count lets the next qualifying download be prompted up to
                    // three times again.
                    setInstallDialogCount(0);
                    showUpdateInfo(info);
                } else {
                    if (getInstallDialogCount() < 3) {
                        DayRunnerManager.DayRunnerTask runnerTask = DayRunnerManager.DayRunnerTask.obtain(CallalinConfig.getContext(), DAY_RUNNER_KEY);
                        // The day is marked before the dialog is posted, so it counts even if no
                        // activity is available to show it.
                        if (runnerTask != null && !runnerTask.hasRunToday()) {
                            runnerTask.markRunToday();
                            showInstallDialog(updateApks.get(index).getStorePath());
                        }

                    }
                }
            } catch (Exception e) {
                // Any failure while comparing falls back to the update info screen.
                showUpdateInfo(info);
                LogUtils.error("updateApkManager", e.toString());
            }
        }
    }

    private static void showInstallDialog(final String storePath) {
        // Posted to the UI thread and shown only over a current activity that is not finishing.
        // The dialog cannot be dismissed without pressing a button, and both buttons log an event.
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                Activity currentActivity = CallalinConfig.getCurrentActivity();
                if (currentActivity != null && !currentActivity.isFinishing()) {
                    new AlertDialog.Builder(currentActivity)
                            .setTitle("新版本安装")
                            .setMessage("检查到您有最新版本应用已下载，是否进行安装?")
                            .setCancelable(false)
                            .setNegativeButton("暂不安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    OortBridgeUtils.onEvent(GROUP, "引导安装弹窗-暂不安装");
                                }
                            })
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    OortBridgeUtils.onEvent(GROUP, "引导安装弹窗-立即安装");
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    FileUtils.setIntentDataAndType(CallalinConfig.getContext(),
                                            intent, "application/vnd.android.package-archive", new File(storePath), true);
                                    CallalinConfig.getContext().startActivity(intent);
                                }
                            })
                            .create()
                            .show();
                    // The count goes up once the dialog is shown, whichever button is pressed
                    // later.
                    setInstallDialogCount(getInstallDialogCount() + 1);
                }

            }
        });
    }

    private static void showUpdateInfo(final CheckUpdateInfo info) {
        // Posted to the UI thread. If no activity is current, nothing is shown.
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                Activity currentActivity = CallalinConfig.getCurrentActivity();
                if (currentActivity != null) {
                    UpdateInfoActivity.start(currentActivity, info);
                }
            }
        });
    }

    private static int getInstallDialogCount() {
        // Counts install prompts already shown. handleDownloadedUpdate stops prompting at 3.
        return PreferenceUtils2.getInt(PREFS_NAME, "install_dialog", 0);
    }

    private static void setInstallDialogCount(int count) {
        PreferenceUtils2.putInt(PREFS_NAME, "install_dialog", count);
    }

}
