package video;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * 视频下载的存放目录: 在手机存储和存储卡的应用目录中选择
 */
public class VideoPathHelper {

    private static final String PREFS_NAME = "video_path";
    private static final String KEY_PATH = "path";

    public interface PathCallback {
        void onPathSelected(String path);
    }

    public static String getCurrentPath() {
        Context context = CallalinConfig.getContext();
        File dir = context.getExternalFilesDir(null);
        String defaultPath = dir == null ? context.getFilesDir().getAbsolutePath() : dir.getAbsolutePath();
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_PATH, defaultPath);
    }

    public static void pickPath(final Activity activity, final PathCallback callback) {
        final List<String> paths = new ArrayList<>();
        for (File dir : activity.getExternalFilesDirs(null)) {
            if (dir != null) {
                paths.add(dir.getAbsolutePath());
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择下载目录")
                .setSingleChoiceItems(paths.toArray(new String[0]), paths.indexOf(getCurrentPath()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String path = paths.get(which);
                        activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_PATH, path).apply();
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onPathSelected(path);
                        }
                    }
                })
                .show();
    }
}
