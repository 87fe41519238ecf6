package cn.callalin.android.core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;

import cn.callalin.android.core.config.CallalinConfig;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Closing, file, asset, clipboard and screen-metric helpers.
 */
public class CloseUtils {
    private static final String TAG = "CloseUtils";

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                LogUtils.debugThrowable(TAG, e);
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        close(closeable);
    }

    public static void closeCursor(Closeable cursor) {
        close(cursor);
    }

    public static void closeDatabase(Closeable database) {
        close(database);
    }

    public static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) CallalinConfig.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        out.flush();
    }

    public static void copyFile(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        OutputStream out = null;
        try {
            out = new FileOutputStream(to);
            copy(in, out);
        } finally {
            close(in);
            close(out);
        }
    }

    public static InputStream openStream(File file) throws IOException {
        return new FileInputStream(file);
    }

    /**
     * Writes the stream into the file and closes the stream.
     */
    public static void copyToFile(InputStream in, File file) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            copy(in, out);
        } finally {
            close(in);
            close(out);
        }
    }

    public static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    public static String readFileToString(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return new String(readFully(in), "UTF-8");
        } finally {
            close(in);
        }
    }

    public static void writeBytesToFile(byte[] bytes, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            close(out);
        }
    }

    public static void writeStringToFile(String text, File file) throws IOException {
        writeBytesToFile(text.getBytes("UTF-8"), file);
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean delete(File file) {
        return deleteFile(file);
    }

    /**
     * A new file of that name in the app's external files folder, or its files folder when there
     * is none.
     */
    public static File createFile(String name) {
        Context context = CallalinConfig.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, name);
    }

    /**
     * A folder of that name under the app's external files folder (or its files folder), made if
     * missing.
     */
    public static File getDirectory(String name) {
        File dir = createFile(name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The asset's text, or null when it can't be read.
     */
    public static String readAsset(String assetName) {
        InputStream in = null;
        try {
            in = CallalinConfig.getContext().getAssets().open(assetName);
            return new String(readFully(in), "UTF-8");
        } catch (IOException e) {
            LogUtils.debugThrowable(TAG, e);
            return null;
        } finally {
            close(in);
        }
    }

    public static String readAssetText(String assetName) {
        return readAsset(assetName);
    }

    public static String readAssetContent(String assetName) {
        return readAsset(assetName);
    }

    public static String readAssetAsString(String assetName) {
        return readAsset(assetName);
    }

    /**
     * The asset's lines; empty when it can't be read. A null context means the application.
     */
    public static List<String> readLines(Context context, String assetName) {
        List<String> lines = new ArrayList<>();
        BufferedReader reader = null;
        try {
            Context ctx = context == null ? CallalinConfig.getContext() : context;
            reader = new BufferedReader(new InputStreamReader(ctx.getAssets().open(assetName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            LogUtils.debugThrowable(TAG, e);
        } finally {
            close(reader);
        }
        return lines;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return CallalinConfig.getContext().getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getCurrentDisplayMetrics() {
        return getDisplayMetrics();
    }

    public static DisplayMetrics getScreenMetrics() {
        return getDisplayMetrics();
    }
}
