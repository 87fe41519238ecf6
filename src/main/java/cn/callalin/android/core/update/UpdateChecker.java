/*
 * Asks UpdateApi for the latest version on a background thread and compares it with the installed
 * version name. When the server's version is newer, it hands the result to
 * UpdateApkManager.handleDownloadedUpdate, still on that background thread, which that method
 * requires. The three public entry points differ only in the UI feedback they give and the API
 * call they make.
 */
package cn.callalin.android.core.update;

import android.app.Activity;
import android.app.ProgressDialog;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import java.lang.ref.WeakReference;

/**
 * 检查更新
 */
public class UpdateChecker {
    private static final String TAG = UpdateChecker.class.getSimpleName();

    private static final UpdateChecker INSTANCE = new UpdateChecker();

    private UpdateChecker() {
        // 单例提供 getInstance()
    }

    public static UpdateChecker getInstance() {
        return INSTANCE;
    }

    /**
     * Shows a progress dialog that cannot be cancelled and calls checkManualUpdate instead of
     * checkUpdate. A toast reports either an up-to-date app or a network failure. The finally
     * block dismisses the dialog whatever the outcome.
     */
    public void checkUpdateWithDialog(Activity activity) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在检查更新,请稍侯...");
        progressDialog.show();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    UpdateApi updateApi = new UpdateApi();
                    CheckUpdateInfo info = updateApi.checkManualUpdate();
                    boolean shouldUpgrade = isNewerVersion(info);
                    if (shouldUpgrade) {
                        startUpdate(info);
                    } else {
                        UiThreadUtils.toast("当前已是最新版本");
                    }
                } catch (Exception ex) {
                    LogUtils.debugThrowable(TAG, ex);
                    UiThreadUtils.toast("网络连接出错");
                } finally {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void checkUpdateSilently() {
        // Gives no UI feedback, and failures are only logged.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    UpdateApi updateApi = new UpdateApi();
                    CheckUpdateInfo info = updateApi.checkUpdate();
                    // 检查更新
                    boolean shouldUpgrade = isNewerVersion(info);
                    if (shouldUpgrade) {
                        startUpdate(info);
                    }
                } catch (Exception ex) {
                    LogUtils.debugThrowable(TAG, ex);
                }
            }
        });
    }

    public void checkUpdate(final UpdateCallback callback) {
        // Only a weak reference is held, so pending background work does not keep the caller
        // alive. If the callback has been collected, the result is dropped.
        final WeakReference<UpdateCallback> callbackReference = new WeakReference<>(callback);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    UpdateApi updateApi = new UpdateApi();
                    CheckUpdateInfo info = updateApi.checkUpdate();
                    // 检查更新
                    boolean shouldUpgrade = isNewerVersion(info);
                    if (shouldUpgrade) {
                        startUpdate(info);
                    }
                    UpdateCallback callback = callbackReference.get();
                    if (callback != null) {
                        // The callback runs on the background thread, after startUpdate has
                        // already handed off the info.
                        callback.onCheckResult(shouldUpgrade, info);
                    }
                } catch (Exception ex) {
                    LogUtils.debugThrowable(TAG, ex);
                    UpdateCallback callback = callbackReference.get();
                    if (callback != null) {
                        // On any failure the callback receives false and a null info.
                        callback.onCheckResult(false, null);
                    }
                }
            }
        });
    }

    /**
     * A null info counts as not newer. For example, installed 2.3.9 (code 2003009) against server
     * 2.4.0 (code 2004000) gives a negative difference, so the result is true. Equal versions give
     * false.
     */
    private boolean isNewerVersion(CheckUpdateInfo info) {
        if (info != null) {
            AppVersion myVersion = new AppVersion(ScreenUtils.getVersionName());
            AppVersion newVersion = new AppVersion(info.getVersion());
            LogUtils.info("version_check", "myVersion=" + myVersion + ",newVersion=" + newVersion);
            if (myVersion.compareVersion(newVersion) >= 0) {
                LogUtils.info("version_check", "服务器返回的版本号不比我方大");
            } else {
                return true;
            }
        }
        return false;
    }

    private void startUpdate(CheckUpdateInfo info) {
        UpdateApkManager.handleDownloadedUpdate(info);
    }

    public interface UpdateCallback {
        void onCheckResult(boolean newVersionExist, CheckUpdateInfo info);
    }
}
