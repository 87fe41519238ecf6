package app.util;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class MediaUtils {

    public static void showToast(String message) {
        UiThreadUtils.toast(message);
    }

    public static void toggleSoftInput(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getPicturesDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        return dir.getAbsolutePath();
    }

    public static void saveImage(final String imageUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(getPicturesDir(), System.currentTimeMillis() + ".jpg");
                try (InputStream in = new URL(imageUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } catch (Exception e) {
                    showToast("保存失败");
                    return;
                }
                MediaScannerConnection.scanFile(CallalinConfig.getContext(), new String[]{file.getAbsolutePath()}, null, null);
                showToast("已保存到" + file.getAbsolutePath());
            }
        }).start();
    }
}
