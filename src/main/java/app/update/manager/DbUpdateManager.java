/*
 * Downloads and applies question-database patches one after another, using an UpdateDialog for
 * confirmation, progress and errors. tryUpdateOnDayStart and startUpdate fetch the patch list
 * through DbUpdateApi on an AsyncTask and pass it to showUpdateDialog; confirming the dialog
 * starts with the first patch. Each patch passes a storage check and, on mobile data, a one-time
 * prompt. A download listener then checks the archive's MD5 and a background step merges the patch
 * onto the original database file. The result must pass MD5 and version checks before it replaces
 * the live database file. The dialog's patch list and index record the position in the chain, and
 * the static mobileDataConfirmed flag is shared by every patch until the chain finishes.
 */
package app.update.manager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.StatFs;
import android.text.format.Formatter;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;
import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.download.client.DownloadTask;
import cn.callalin.android.download.client.DownloadValueCallback;

import com.zenranix.elrozo.android.db.update.data.UpdatePatchInfo;
import com.zenranix.elrozo.android.jni.NativeDiffDecoder;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.utils.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiakaokeyi.app.good.R;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;
import dayrunner.DayRunnerManager;
import hash.HashUtils;
import app.practice.chapter.ChapterPracticeManager;
import app.question.PracticeDatabase;
import app.question.QuestionDao;
import app.question.QuestionDbFileManager;
import app.question.QuestionDbVersion;
import app.update.api.DbUpdateApi;
import app.dialog.update.UpdateDialog;
import prefs.SolraTixManager;

/**
 * 用于题库的在线更新
 * 有新版本出现时，自动提示，并执行更新。
 */
public class DbUpdateManager {

    /**
     * Fixed names inside the database directory: the downloaded archive, the copy handed to the
     * merge, and the merged temp database. Every patch reuses the same names, so each download
     * overwrites the files left by the one before it.
     */
    private static final String PATCH_FILE_NAME = "DBUpdateManager.patch";
    private static final String ZIP_PATCH_FILE_NAME = "DBUpdateManager.zippatch";
    private static final String TEMP_DB_NAME = "DBUpdateManagerDB.temp";
    /**
     * DOWNLOAD_GROUP is set on every download request. DAY_RUNNER_NAME keys the daily task that
     * tryUpdateOnDayStart and fetchPatchesIfIdle both use.
     */
    private static final String DOWNLOAD_GROUP = "DBUpdateManager.DOWNLOAD_GROUP";
    private static final String DAY_RUNNER_NAME = "DBUpdateManager.dayRunnerName";

    private static final String SHARE_NAME = "DBUpdateManager";

    /**
     * 题库更新后发送的广播
     */
    public static final String ACTION_DB_UPDATED = "__action_elrozo_db_updated__";

    /**
     * 是否已经确认"允许非Wifi下载"
     */
    private static boolean mobileDataConfirmed = false;


    private DbUpdateManager() {

    }

    /**
     * 检测并在需要时更新题库
     */
    public static void tryUpdateOnDayStart(final Activity activity) {
        // When offline, the method returns before it looks up the day task.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        // When getTask returns null nothing is posted. Otherwise the fetch runs in silent mode, so
        // an empty or failed result shows no dialog at all.
        DayRunnerManager.DayRunnerTask dayRunnerTask = DayRunnerManager.DayRunnerTask.getTask(activity, DAY_RUNNER_NAME);
        if (dayRunnerTask != null) {
            dayRunnerTask.post(new Runnable() {
                @Override
                public void run() {
                    fetchAndShowDialog(activity, true, false);
                }
            });
        }
    }

    /**
     * 手动启动更新。
     *
     * @param activity   来源Activity
     */
    public static void startUpdate(final Activity activity, boolean cancelable) {
        // A manual start is not silent, so an empty or null patch list still opens the dialog in
        // its no-update state.
        if (!NetworkUtils.isNetworkAvailable()) {
            UiThreadUtils.toast("网络连接失败！");
            return;
        }
        fetchAndShowDialog(activity, false, cancelable);
    }

    /**
     * The HTTP request runs on the calling thread. A null result and an empty list both give
     * false.
     */
    public static boolean hasPatchUpdates() {
        DbUpdateApi dbUpdateApi = new DbUpdateApi();
        List<UpdatePatchInfo> updatePatchList = dbUpdateApi.fetchPatchInfos();
        return CollectionUtils.isNotEmpty(updatePatchList);
    }

    @Nullable
    public static List<UpdatePatchInfo> fetchPatchesIfIdle(){
        List<UpdatePatchInfo> updatePatchList = null;
        DayRunnerManager.DayRunnerTask dayRunnerTask = DayRunnerManager.DayRunnerTask.getTask(CallalinConfig.getContext(), DAY_RUNNER_NAME);
        // Returns null without any request when the day task is missing or already done.
        if (dayRunnerTask == null || dayRunnerTask.isDone()){
            return updatePatchList;
        }

        // The task is marked done before the fetch, so it stays done even when the fetch returns
        // null.
        dayRunnerTask.markDone();

        DbUpdateApi dbUpdateApi = new DbUpdateApi();
        updatePatchList = dbUpdateApi.fetchPatchInfos();
        return updatePatchList;

    }


    /**
     * silent only suppresses the no-update view; cancelable only applies to the confirm step. The
     * dialog starts at index 0, so patches are applied in list order.
     */
    public static void showUpdateDialog(final Activity activity, final List<UpdatePatchInfo> patchList, final boolean silent, final boolean cancelable) {

        // The dialog is built on the activity, so nothing is shown once the activity is gone or
        // finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final UpdateDialog dialog = new UpdateDialog(activity, patchList, 0, R.style.elrozo__dialog);
        // 有待更新的数据包时，要提供选项
        if (CollectionUtils.isNotEmpty(patchList)) {
            // The confirm text is the last patch's remark, while the chain starts at the first
            // patch. For three patches, the third remark is shown and patches 0, 1 and 2 are then
            // applied in turn.
            dialog.showConfirm(patchList.get(patchList.size() - 1).getRemark(), cancelable, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    startPatch(dialog, patchList.get(0));
                    return null;
                }
            });
        } else if (!silent) {
            dialog.showNoUpdate();
        }
    }


    /**
     * The fetch runs in doInBackground on THREAD_POOL_EXECUTOR rather than AsyncTask's default
     * serial executor. onPostExecute then builds the dialog back on the main thread.
     */
    private static void fetchAndShowDialog(final Activity activity, final boolean silent, final boolean cancelable) {
        AsyncTask<Void, Void, List<UpdatePatchInfo>> task = new AsyncTask<Void, Void, List<UpdatePatchInfo>>() {


            @Override
            protected List<UpdatePatchInfo> doInBackground(Void... params) {
                DbUpdateApi dbUpdateApi = new DbUpdateApi();
                return dbUpdateApi.fetchPatchInfos();
            }

            @Override
            protected void onPostExecute(List<UpdatePatchInfo> updatePatchList) {
                super.onPostExecute(updatePatchList);
                showUpdateDialog(activity, updatePatchList, silent, cancelable);
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Used both by the initial confirm and by the retry button of an error. A null patch shows the
     * no-update view; otherwise progress is set to 20 before the checks.
     */
    private static void startPatch(final UpdateDialog dialog, UpdatePatchInfo patchInfo) {
        if (patchInfo == null) {
            dialog.showNoUpdate();
            return;
        }
        dialog.setProgress(20, true, null);
        checkStorageAndDownload(patchInfo, dialog);
    }

    /**
     * The storage check fails unless more than 100 MiB is free in the database directory's
     * partition. On failure, the error is shown at 20, reported to analytics and toasted, and no
     * download starts.
     */
    private static void checkStorageAndDownload(final UpdatePatchInfo patchInfo, final UpdateDialog dialog) {
        if (!hasEnoughStorage()) {
            String errorMessage = "您手机存储空间不足，请清理后再试！";
            showError(dialog, 20, errorMessage);
            reportError(new IllegalStateException("您手机存储空间不足"));
            UiThreadUtils.toast(errorMessage);
            return;
        }
        // After one confirmation, mobileDataConfirmed stays true for later patches and retries, so
        // the prompt appears only once per chain. showNextPatch clears the flag when the chain
        // ends.
        if (!mobileDataConfirmed && NetworkUtils.isMobileNetwork()) {
            dialog.showConfirm("您正在使用非wifi网络，更新将产生流量费用，确定继续么?", false, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    mobileDataConfirmed = true;
                    downloadPatch(patchInfo, dialog);
                    return null;
                }
            });
        } else {
            downloadPatch(patchInfo, dialog);
        }
    }

    /**
     * A new listener is created for each download and registered twice. As the enqueue callback it
     * receives the download id through onReceivedValue; as a download listener it gets progress,
     * status and completion events. applyPatch unregisters it in its finally block.
     */
    private static void downloadPatch(final UpdatePatchInfo patchInfo, final UpdateDialog dialog) {
        final File zipPatchFile = new File(QuestionDbFileManager.INSTANCE.getDbDir(), ZIP_PATCH_FILE_NAME);
        final DownloadListener2 listener = new DownloadListener2(dialog, zipPatchFile);
        DownloadManager.getInstance().enqueue(new DownloadManager.Request(patchInfo.getPatchUrl())
                .setGroup(DOWNLOAD_GROUP)
                .setAllowedNetworkTypes(3)
                .setDestination(zipPatchFile), listener);
        DownloadManager.getInstance().addDownloadListener(listener);

    }

    /**
     * The Runnable goes through CallalinConfig.execute, and every dialog update from inside it is
     * posted to the UI thread. step records how far the success path got and goes into the failure
     * report. 0 means the merged MD5 did not match. 1 means t_version returned no row and 2 means
     * the version differed. 3 means the live file could not be deleted and 4 means the rename
     * failed.
     */
    private static void applyPatch(final UpdateDialog dialog,
                                   final UpdatePatchInfo patchInfo,
                                   final File patchFile,
                                   final DownloadListener2 listener) {

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {

                Cursor cursor = null;
                SQLiteDatabase database = null;
                int step = 0;
                try {
                    long currentVersion = QuestionDbVersion.instance.getDbVersion();
                    File originDbFile = QuestionDbFileManager.INSTANCE.getOriginDbFile(currentVersion);
                    // The merge needs the original file stored for the installed version. If it is
                    // missing, the error is shown at 85.
                    if (originDbFile == null) {
                        showError(dialog, 85, null);
                        reportError(new NullPointerException("旧题库为空"));
                        return;
                    }
                    String rawDbMd5 = HashUtils.toHexString(HashUtils.md5(new FileInputStream(originDbFile)));
                    // The original file's MD5 must equal the patch's fromMd5 before any merge.
                    // Otherwise the error is shown at 85 and no temp file is written.
                    if (!rawDbMd5.equals(patchInfo.getFromMd5())) {
                        showError(dialog, 85, null);
                        reportError(new NullPointerException("原始db文件md5不正确"));
                        return;
                    }
                    String patchSourcePath = originDbFile.getAbsolutePath();
                    File patchTargetFile = new File(QuestionDbFileManager.INSTANCE.getDbDir(), TEMP_DB_NAME);
                    String patchTargetPath = patchTargetFile.getAbsolutePath();
                    showProgress(dialog, 90);
                    // The merge writes only to the temp file, so the live database is untouched
                    // until the rename further down.
                    NativeDiffDecoder.mergePatch(patchSourcePath, patchFile.getAbsolutePath(), patchTargetPath);
                    String dbMd5 = HashUtils.toHexString(HashUtils.md5(new FileInputStream(patchTargetFile)));
                    LogUtils.debug("dbupdate", "dbMd5: " + dbMd5);
                    LogUtils.debug("dbupdate", "patchInfo.getDescription(): " + patchInfo.getRemark());
                    // The merged file must match toMd5 exactly. Any mismatch leaves step at 0 and
                    // takes the failure path after the nested blocks.
                    if (dbMd5.equals(patchInfo.getToMd5())) {
                        step = 1;
                        showProgress(dialog, 95);
                        // The merged file is stored under toVersion before it is opened. The
                        // failure paths delete the origin file under toVersion, and the success
                        // path deletes the one under the old version.
                        QuestionDbFileManager.INSTANCE.backupDb(patchInfo.getToVersion(), patchTargetFile);
                        database = SQLiteDatabase.openDatabase(patchTargetFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
                        // Besides the MD5 check, the largest version in the merged database's
                        // t_version table must equal toVersion.
                        cursor = database.rawQuery("select max(version) from t_version", null);
                        if (cursor.moveToNext()) {
                            step = 2;
                            long newDbVersion = cursor.getLong(0);
                            LogUtils.debug("dbupdate", "version: " + newDbVersion);
                            LogUtils.debug("dbupdate", "patchInfo.getNewVersion(): " + patchInfo.getToVersion());
                            if (patchInfo.getToVersion() == newDbVersion) {
                                step = 3;
                                // Cursor and database are closed before the file is deleted or
                                // renamed, so the temp file is no longer held open by SQLite.
                                CloseUtils.closeCursor(cursor);
                                CloseUtils.closeDatabase(database);
                                // The current SolraTix's live file is deleted and the temp file is
                                // renamed onto its path. If the delete fails, the live file is
                                // left in place and the failure path runs with step 3.
                                boolean deleteOld = QuestionDbFileManager.INSTANCE.getDbFileForStyle(SolraTixManager.getInstance().getSolraTix()).delete();
                                LogUtils.debug("dbupdate", "deleteOld: " + deleteOld);
                                if (deleteOld) {
                                    step = 4;
                                    boolean rename = patchTargetFile.renameTo(QuestionDbFileManager.INSTANCE.getDbFileForStyle(SolraTixManager.getInstance().getSolraTix()));
                                    LogUtils.debug("dbupdate", "rename: " + rename);
                                    if (rename) {
                                        // After the swap, the chapter cache is cleared and the new
                                        // version is saved. The version is saved before
                                        // showNextPatch, so the next applyPatch reads toVersion as
                                        // its current version and looks up the origin file for it.
                                        ChapterPracticeManager.getInstance().clearCache();
                                        QuestionDbVersion.instance.saveDbVersion(SolraTixManager.getInstance().getSolraTix(), patchInfo.getToVersion());
                                        UiThreadUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent intent = new Intent("MainPageKemu14Fragment.action_update_shunxu_progress");
                                                CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent);
                                            }
                                        });
                                        // Removes practice records for the ids returned by
                                        // QuestionDao.getDeletedQuestionIds, now read from the
                                        // swapped-in database.
                                        PracticeDatabase.deleteQuestions(QuestionDao.getDeletedQuestionIds());
                                        MyApplication.getInstance().getAppModule().onQuestionDbRefreshed();
                                        QuestionDbFileManager.INSTANCE.deleteOriginDbFile(currentVersion);
                                        Intent updatedIntent = new Intent(ACTION_DB_UPDATED);
                                        CallalinConfig.getLocalBroadcastManager().sendBroadcast(updatedIntent);
                                        showNextPatch(dialog);
                                        return;
                                    }
                                }
                            }
                        }
                        // 走到这里就说明有问题，需要显示错误信息。
                    }
                    // Any check that failed without an exception reaches this point. The error is
                    // shown at 95 with a retry, the toVersion origin file and the temp file are
                    // deleted, and the step value is reported.
                    CloseUtils.closeCursor(cursor);
                    CloseUtils.closeDatabase(database);
                    showError(dialog, 95, null);
                    QuestionDbFileManager.INSTANCE.deleteOriginDbFile(patchInfo.getToVersion());
                    CloseUtils.deleteFile(patchTargetFile);
                    reportError(new IllegalStateException("未知错误: " + step));
                } catch (Exception e) {
                    // Any exception, including a failed file open or merge, gets the same handling
                    // except that the temp file is not deleted here.
                    LogUtils.debugThrowable("Exception", e);
                    QuestionDbFileManager.INSTANCE.deleteOriginDbFile(patchInfo.getToVersion());
                    showError(dialog, 95, null);
                    CloseUtils.closeCursor(cursor);
                    CloseUtils.closeDatabase(database);
                    reportError(e);
                } finally {
                    // Whatever the outcome, including the early returns, the copied patch file is
                    // deleted and the listener is unregistered.
                    CloseUtils.deleteFile(patchFile);
                    DownloadManager.getInstance().removeDownloadListener(listener);
                }
            }
        });

    }

    private static void showNextPatch(final UpdateDialog dialog) {
        // The chain advances while the index is below size minus one. With three patches, index 0
        // moves to 1, then 1 moves to 2, and after index 2 the else branch finishes.
        if (CollectionUtils.isNotEmpty(dialog.getPatchList()) && dialog.getIndex() < (dialog.getPatchList().size() - 1)) {
            showProgress(dialog, 100);
            dialog.setIndex(dialog.getIndex() + 1);
            LogUtils.debug("dbupdate", "执行下次下载=" + dialog.getPatchList().get(dialog.getIndex()).getRemark());
            // The next download is posted to the UI thread because checkStorageAndDownload may
            // open the mobile-data confirm, and this method is reached from the patch-applying
            // Runnable.
            UiThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    checkStorageAndDownload(dialog.getPatchList().get(dialog.getIndex()), dialog);
                }
            });
        } else {
            // The chain is over, so the mobile-data confirmation is cleared for the next update.
            // Success is recorded and the dialog shows 100 as finished and becomes cancelable.
            mobileDataConfirmed = false;
            UpdateStats.recordUpdateEvent("题库更新", "立即更新", "更新成功");
            LogUtils.debug("dbupdate", "更新完成");
            showProgressWithFlag(dialog, 100, true);
            dialog.setCancelable(true);
        }
    }

    private static void showProgress(final UpdateDialog dialog, final int progress) {
        showProgressWithFlag(dialog, progress, false);
    }

    /**
     * Dialog updates are posted to the UI thread because the callers include the patch-applying
     * Runnable. isFinish is true only for the final call from showNextPatch.
     */
    private static void showProgressWithFlag(final UpdateDialog dialog, final int progress, final boolean isFinish) {
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                dialog.setProgressWithFlag(progress, true, isFinish, null);
            }
        });
    }

    /**
     * Posted to the UI thread. The retry restarts the patch at the dialog's current index through
     * startPatch, which runs the progress, storage and mobile-data steps again. Earlier patches
     * that already succeeded are not applied again.
     */
    private static void showError(final UpdateDialog dialog, final int progress, final String message) {
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                dialog.showErrorMessage(progress, false, message, false, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (!CollectionUtils.isEmpty(dialog.getPatchList())) {
                            startPatch(dialog, dialog.getPatchList().get(dialog.getIndex()));
                        }
                        return null;
                    }
                });
            }
        });

    }

    /**
     * Sends the failure event with the exception message as str1 and the formatted free space as
     * str2, then records the update event marked as failed.
     */
    private static void reportError(@NotNull Exception e) {
        String availableAsStr = Formatter.formatFileSize(CallalinConfig.getContext(), getAvailableStorage());
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> common = new HashMap<String, String>();
        common.put("str1", e.getMessage());
        common.put("str2", availableAsStr);
        params.put("common", common);
        OortBridgeUtils.onEvent("jiakaobaodian", "题库更新失败", params, 0L);
        UpdateStats.recordUpdateEvent("题库更新", "立即更新", "更新失败");
    }

    /**
     * 获取题库目录所在分区的可用存储空间
     *
     * @return 可用字节数
     */
    private static long getAvailableStorage() {
        // Measures the partition that holds the database directory, as available blocks times
        // block size in bytes. For example, 25,000 blocks of 4096 bytes give 102,400,000 bytes.
        StatFs stat = new StatFs(QuestionDbFileManager.INSTANCE.getDbDir().getAbsolutePath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }


    private static boolean hasEnoughStorage() {
        // Both sides are compared as long values, and 100 * 1024 * 1024 is 104,857,600, which fits
        // in an int. Exactly 100 MiB free is not enough because the test is strictly greater.
        return getAvailableStorage() > 100 * 1024 * 1024;
    }


    /**
     * Tracks a single download and holds the dialog and the archive file it writes to.
     * downloadStatus becomes 32 once completion has been handled, or holds the failing status that
     * was last seen.
     */
    private static class DownloadListener2 extends DownloadTask implements DownloadValueCallback<Long> {

        private UpdateDialog dialog;
        private File patchFile;
        private long downloadId;
        private int downloadStatus;


        public DownloadListener2(UpdateDialog dialog, File patchFile) {
            this.dialog = dialog;
            this.patchFile = patchFile;
        }

        @Override
        public void onDownloadProgressChange(List<DownloadProgress> progresses) {
            // Only the first progress entry is used, and it is skipped when the content length is
            // zero or unknown, which avoids a division by zero. For example, 512 of 2048 bytes
            // gives 25.
            if (progresses != null) {
                DownloadProgress progress = progresses.get(0);
                long totalLength = progress.contentLength;
                if (totalLength > 0) {
                    long currentLength = progress.currentLength;
                    LogUtils.debug("dbupdate", "onDownload  totalLength: " + totalLength + "---- currentLength: " + currentLength);
                    int percent = (int) (currentLength * 100L / totalLength);
                    percent = Math.min(percent, 800);
                    dialog.setProgress(percent, true, null);

                }

            }
        }

        @Override
        public void onDownloadStatusChange(DownloadStatusChange downloadStatusChange) {

            LogUtils.debug("dbupdate", "onDownloadStatusChange: " + downloadStatusChange.getNewStatus());
            // 32: 下载已完成
            if (downloadStatus == 32) {
                return;
            }
            // Callbacks that report no real change of status are ignored.
            if (downloadStatusChange.getNewStatus() == downloadStatusChange.getOldStatus()) {
                return;
            }
            LogUtils.debug("dbupdate", "onDownloadStatusChangeReal: " + downloadStatusChange.getNewStatus());

            // Statuses 2 and 4 first remove the task by its stored id, then fall through to the
            // shared handling. There the status is stored and the error is shown at 0 with a
            // retry; any other status is ignored.
            switch (downloadStatusChange.getNewStatus()) {
                case 2:
                case 4:
                    LogUtils.debug("dbupdate", "remove task : " + downloadId);
                    DownloadManager.getInstance().remove(downloadId);
                    // fall through
                case 64:
                case 128:
                case 256:
                case 512:
                    downloadStatus = downloadStatusChange.getNewStatus();
                    showError(dialog, 0, null);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDownloadCompleted(long id) {
            LogUtils.debug("dbupdate", "onDownloadCompleted id= " + id);
            // The status is set to 32 before the archive is checked, so a repeated completion
            // callback cannot start a second apply.
            if (downloadStatus == 32) {
                return;
            }
            if (CollectionUtils.isNotEmpty(dialog.getPatchList())) {
                downloadStatus = 32;
                try {
                    // The patch is taken from the dialog's current index, which is the one
                    // startPatch or showNextPatch began downloading.
                    UpdatePatchInfo patchInfo = dialog.getPatchList().get(dialog.getIndex());
                    String patchMd5 = HashUtils.toHexString(HashUtils.md5(new FileInputStream(patchFile)));
                    LogUtils.debug("dbupdate", "patchMd5: " + patchMd5);
                    LogUtils.debug("dbupdate", "patchInfo.getPatchMd5(): " + patchInfo.getPatchMd5());
                    // The archive's MD5 must equal patchMd5. A mismatch throws into the catch
                    // below, which shows the error at 85 and deletes the archive.
                    if (patchMd5.equals(patchInfo.getPatchMd5())) {

                        final File unzippedPatchFile = new File(QuestionDbFileManager.INSTANCE.getDbDir(), PATCH_FILE_NAME);
                        ZipUtils.copyFile(patchFile, unzippedPatchFile);
                        showProgress(dialog, 85);
                        // applyPatch only hands its work to CallalinConfig.execute. The archive is
                        // deleted here, while the copy is deleted in applyPatch's finally block.
                        applyPatch(dialog, patchInfo, unzippedPatchFile, this);
                        CloseUtils.deleteFile(patchFile);

                    } else {
                        throw new IllegalArgumentException("patch md5 not matched!");
                    }
                } catch (Exception e) {
                    LogUtils.debugThrowable("Exception", e);
                    showError(dialog, 85, null);
                    CloseUtils.deleteFile(patchFile);
                }
            }
        }

        @Override
        public void onReceivedValue(Long id) {
            // This id is what remove uses when status 2 or 4 arrives.
            downloadId = id;
        }

    }
}
