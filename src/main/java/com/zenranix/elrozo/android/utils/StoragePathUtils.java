/*
 * Lists storage volumes for choosing a download location and keeps the chosen path in preferences.
 * readMountedStorages starts with the primary external storage path and then appends mount points
 * parsed from the output of the mount command. getStorageInfos turns each path into a StorageInfo
 * with a label, space figures and whether it equals the saved download path. The saved path
 * defaults to the primary external storage path, so with nothing stored the first entry is the
 * selected one.
 */
package com.zenranix.elrozo.android.utils;

import android.os.Environment;
import android.text.format.Formatter;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoragePathUtils {

    private StoragePathUtils() {
    }

    /**
     * The primary path is always the first element. Any failure while running or reading mount is
     * swallowed, leaving that single entry.
     */
    private static List<String> readMountedStorages() {
        List<String> storagePaths = new ArrayList<>();
        {
            // 初始化，包括外置存储
            storagePaths.add(getExternalStoragePath());
        }

        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;

        String line;
        try {
            // 加载mount文件
            Process process = Runtime.getRuntime().exec("mount");
            inputStream = process.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream);

            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            // 将常见的linux分区过滤掉
            while ((line = bufferedReader.readLine()) != null) {
                // Only lines containing "/storage/sd" are considered, and the second
                // space-separated field is taken as the mount point. For example, "dev
                // /storage/sdcard1 vfat rw" yields "/storage/sdcard1", which is kept only if it is
                // an existing directory.
                if (line.contains("/storage/sd")) {
                    String[] temps = line.split(" ");
                    if (temps.length > 1) {
                        String mountPath = temps[1];
                        File mountDir = new File(mountPath);
                        if (mountDir.isDirectory()) {
                            storagePaths.add(mountPath);
                        }
                    }
                }
            }
            inputStreamReader.close();
        } catch (Exception e) {
            // ignore
        } finally {
            CloseUtils.close(inputStreamReader);
            CloseUtils.close(inputStream);
        }

        return storagePaths;
    }

    /**
     * 获取存储设备列表
     */
    public static List<StorageInfo> getStorageInfos() {
        List<String> storagePaths = readMountedStorages();
        if (CollectionUtils.isEmpty(storagePaths)) {
            return Collections.emptyList();
        }

        List<StorageInfo> storageInfos = new ArrayList<>();
        StorageInfo storageInfo;
        File file;

        int index = 0;
        for (String path : storagePaths) {
            file = new File(path);
            storageInfo = new StorageInfo();
            storageInfo.path = path;
            // Index 0 is always the primary path added first. Later entries are numbered from 1,
            // so the second path is labeled "SD卡1".
            if (index == 0) {
                storageInfo.label = "手机储存";
            } else {
                storageInfo.label = "SD卡" + index;
            }
            // This is an exact string comparison, so a path that differs only by a trailing slash
            // is not marked selected.
            storageInfo.selected = getDownloadPath().equals(path);
            storageInfo.totalBytes = file.getTotalSpace();
            storageInfo.freeBytes = file.getFreeSpace();
            // This is the used percentage, truncated by the int cast. For example, 30 free of 120
            // total gives 25, so percent is 75. With 24.9 free the cast gives 24, so percent is
            // 76.
            storageInfo.percent = 100 - (int) (storageInfo.freeBytes * 1f / storageInfo.totalBytes * 100);
            storageInfo.totalText = Formatter.formatFileSize(CallalinConfig.getContext(), file.getTotalSpace());
            // The available text uses usable space, while freeBytes uses free space, and the
            // usable figure can be the smaller of the two.
            storageInfo.availableText = Formatter.formatFileSize(CallalinConfig.getContext(), file.getUsableSpace());
            storageInfos.add(storageInfo);
            index++;
        }

        return storageInfos;
    }

    /**
     * 设置下载路径
     */
    public static void setDownloadPath(String path) {
        // A null or empty path is ignored and the previously saved path stays.
        if (!StringUtils.isEmpty(path)) {
            PreferenceUtils2.putString("download_config", "elrozo_download_path", path);
        }
    }

    /**
     * 获取下载路径
     */
    public static String getDownloadPath() {
        return PreferenceUtils2.getString("download_config", "elrozo_download_path", getExternalStoragePath());
    }

    /**
     * 获取外置存储的路径
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Does nothing and has no side effects.
     */
    public static void init() {

    }

    /**
     * A plain mutable holder filled by getStorageInfos. Sizes are in bytes and percent is the used
     * share, from 0 to 100.
     */
    public static class StorageInfo {
        public String label;
        public boolean selected;
        public long totalBytes;
        public long freeBytes;
        public String totalText;
        public String availableText;

        public int percent;
        public String path;
    }
}
