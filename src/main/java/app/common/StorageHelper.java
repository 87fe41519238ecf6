/*
 * Finds the base folder for saved files and creates it if missing, returning an empty string when
 * that fails. Without write permission it toasts and returns empty. Otherwise it uses a named
 * folder on external storage when that is mounted or not removable, and the internal cache dir in
 * all other cases.
 */
package app.common;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import java.io.File;

class StorageHelper {

    static String getStorageDir() {
        String cacheDirPath = "";
        if (!PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            UiThreadUtils.toast("没有读写文件权限！");
        } else {
            try {
                Context context = CallalinConfig.getContext();
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                        || !Environment.isExternalStorageRemovable()) {
                    //如果SDCARD可用
                    cacheDirPath = Environment.getExternalStorageDirectory().getPath() + "/jiaxiaozhijia";
                } else {
                    cacheDirPath = context.getCacheDir().getPath();
                }

                //如果没有就创建文件夹
                File cacheFile = new File(cacheDirPath);
                if (!cacheFile.exists()) {
                    // mkdir creates only the last path segment. If it fails, the path is cleared
                    // so callers such as ImageDownloader skip saving.
                    if (!cacheFile.mkdir()) {
                        cacheDirPath = "";
                    }
                }
            } catch (Exception e) {
                // Any path set before the exception is kept and returned after logging and
                // toasting.
                LogUtils.warn("", null, e);
                UiThreadUtils.toast("oh no,您没有SD卡呀，真的是爱莫能助了！");
            }
        }

        return cacheDirPath;
    }
}
