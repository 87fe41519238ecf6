package cn.callalin.android.moon.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.handler.MCProtocolHandler;
import cn.callalin.android.moon.listener.DownloadInfoListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Download notifications for the apps that the user asked for: progress, then a tap to install.
 */
public class MoonNotificationManager implements DownloadInfoListener {
    private static final String CHANNEL_ID = "moon";
    private static final MoonNotificationManager INSTANCE = new MoonNotificationManager();

    /** app id to rule id of the apps with a notification */
    private final Map<Long, Long> shown = new ConcurrentHashMap<>();

    public static MoonNotificationManager getInstance() {
        return INSTANCE;
    }

    public void createNotification(App app, long ruleId) {
        shown.put(app.getAppId(), ruleId);
        notify(app, builder(app).setProgress(100, app.getDownloadPercent(), false).setOngoing(true));
    }

    private NotificationCompat.Builder builder(App app) {
        Context context = CallalinConfig.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(app.getAppName());
    }

    private void notify(App app, NotificationCompat.Builder builder) {
        NotificationManager manager = (NotificationManager) CallalinConfig.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify((int) app.getAppId(), builder.build());
    }

    @Override
    public void onDownloadProgressChange(List<DownloadProgress> list) {
        if (list == null) {
            return;
        }
        for (DownloadProgress progress : list) {
            App app = MoonManager.getInstance().getAppByDownloadId(progress.id);
            if (app != null && shown.containsKey(app.getAppId())) {
                notify(app, builder(app).setProgress(100, app.getDownloadPercent(), false).setOngoing(true)
                        .setContentText(app.getDownloadPercent() + "%"));
            }
        }
    }

    @Override
    public void onDownloadStatusChange(DownloadStatusChange statusChange) {
    }

    @Override
    public void onDownloadCompleted(long downloadId, boolean success) {
        App app = MoonManager.getInstance().getAppByDownloadId(downloadId);
        if (app == null || !shown.containsKey(app.getAppId())) {
            return;
        }
        long ruleId = shown.remove(app.getAppId());
        NotificationCompat.Builder builder = builder(app).setAutoCancel(true)
                .setSmallIcon(android.R.drawable.stat_sys_download_done);
        if (success) {
            Context context = CallalinConfig.getContext();
            Intent intent = new Intent(context, MCProtocolHandler.InvisibleActivity.class);
            intent.putExtra("app_id", app.getAppId());
            intent.putExtra("rule_id", ruleId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentText("下载完成，点击安装").setContentIntent(PendingIntent.getActivity(context,
                    (int) app.getAppId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            builder.setContentText("下载失败");
        }
        notify(app, builder);
    }
}
