package cn.callalin.android.moon.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.utils.MoonStatisticsUtils;
import cn.callalin.android.moon.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;

public class SystemDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            final String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long enqueueId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (enqueueId >= 0) {
                    String entry = PreferenceUtils2.getString("moon__system_download_info",
                            "Download-" + enqueueId, "");
                    if (!TextUtils.isEmpty(entry)) {
                        long appId = 0;
                        long ruleId = 0;
                        try {
                            String[] infos = entry.split("\\$");
                            if (infos.length != 2) {
                                return;
                            }

                            appId = Long.parseLong(infos[0]);
                            ruleId = Long.parseLong(infos[1]);
                        } catch (Exception e) {
                            LogUtils.debugThrowable("Moon", e);
                            return;
                        }

                        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(enqueueId);
                        Cursor cursor = downloadManager.query(query);

                        // 统计下载完成
                        MoonStatisticsUtils.commitMoonStatisticToServer("down-done", ruleId, appId, 1);
                        if (cursor != null && cursor.moveToFirst()) {
                            try {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                    String fileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                                    if (!TextUtils.isEmpty(fileUri)) {
                                        String apkPackage = Utils.getPackageNameFromAPK(context, fileUri);
                                        boolean isInstalled = Utils.checkAppInstalled(context, apkPackage);
                                        if (!TextUtils.isEmpty(apkPackage) && !isInstalled) {
                                            MoonManager.getInstance().startAppInstall(apkPackage, fileUri, appId, ruleId);
                                        }
                                    }
                                } else {
                                    String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                                    File path = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), title + ".apk");
                                    String filePath = path.getAbsolutePath();
                                    if (!TextUtils.isEmpty(filePath)) {
                                        String apkPackage = Utils.getPackageNameFromAPK(context, filePath);
                                        boolean isInstalled = Utils.checkAppInstalled(context, apkPackage);
                                        if (!TextUtils.isEmpty(apkPackage) && !isInstalled) {
                                            MoonManager.getInstance().startAppInstall(apkPackage, filePath, appId, ruleId);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.debugThrowable("Moon", e);
                            }
                        }
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("Moon", e);
        }
    }

    private void openFile(Uri fileUri) {
        try {
            CallalinConfig.getContext().getContentResolver().openFileDescriptor(fileUri, "r").getFileDescriptor();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

}
