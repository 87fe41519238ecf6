/*
 * Keeps a local area-school data file up to date. updateInBackground runs update on a shared
 * executor, which asks the server for the latest file description. It stops when there is no
 * answer, no gzip URL, or a signature equal to the stored one. Otherwise it downloads the gzip,
 * checks its length against the expected length, and decompresses it into the data file. Only then
 * does it store the new signature and timestamp. getMd5 and getTimestamp fall back to built-in
 * constants when nothing is stored, and resetVersion writes back the bundled pair.
 */
package cn.callalin.android.mars.student.refactor.common.manager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.GzipUtils;
import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.common.model.SchoolDbUpdate;

import download.DownloadResponse;
import download.Downloader;

import request.DatabaseCheckRequest;

import storage.KeyValueStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 地区驾校数据文件的更新
 */
public class AreaSchoolDbUpdater {
    /**
     * Both files sit in the app's files directory. The gzip is the raw download, and the second
     * name holds the decompressed data that getMp4File exposes.
     */
    private static final String GZIP_FILE_NAME = "elrozo__areaschool.gzip";
    private static final String MP4_FILE_NAME = "elrozo__areaschool.mp4";

    private static final String MD5_KEY = "md5";
    private static final String TIMESTAMP_KEY = "areaSchoolTimestamp";

    private static final String TABLE_NAME = "t_version";
    private static final String ID_COLUMN = "_id";
    private static final String KEY_VERSION = "version";

    /**
     * The signature and timestamp of the copy shipped with the app. resetVersion stores this pair,
     * and isLocalDbStale compares the stored values against it.
     */
    private static final String BUNDLED_FILE_SIGNATURE = "661a6ae8d841ce078f27e7d8c4e5c1e3";
    private static final long BUNDLED_TIMESTAMP = 1557749678318L;

    public static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + "(" + ID_COLUMN + " INTEGER PRIMARY KEY," + KEY_VERSION + " INTEGER)";
    /**
     * getMd5 returns this value when no signature is stored, so the local signature is never empty
     * before the first successful update.
     */
    private static final String FALLBACK_MD5 = "b08d69318fb5a140b378bd19b8eff760";

    private static KeyValueStore<String> valueCache = new KeyValueStore.Builder<>(String.class).build();

    private AreaSchoolDbUpdater() {}

    public static void updateInBackground() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                update();
            }
        });
    }

    /**
     * Every failure path returns without storing anything, so the recorded version changes only
     * after a full download and a successful decompression.
     */
    private static void update() {
        DatabaseCheckRequest request = new DatabaseCheckRequest();

        SchoolDbUpdate schoolDbUpdate = null;
        try {
            schoolDbUpdate = request.checkDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (schoolDbUpdate == null) {
            return;
        }

        if (StringUtils.isEmpty(schoolDbUpdate.getGzipDownloadUrl())) {
            return;
        }

        String localSignature = getMd5();
        // Equal signatures mean the local file already matches the server's copy, so nothing is
        // downloaded.
        if (localSignature.equals(schoolDbUpdate.getFileSignature())) {
            return;
        }

        Downloader downloader = Downloader.getInstance();
        DownloadResponse downloadResponse = null;
        try {
            downloadResponse = downloader.download(schoolDbUpdate.getGzipDownloadUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (downloadResponse == null) {
            return;
        }

        long gzipContentLength = schoolDbUpdate.getGzipContentLength();
        File gzipFile = getGzipFile();
        InputStream in = downloadResponse.getInputStream();
        FileOutputStream out = null;
        try {
            // Deleting and re-creating the gzip file makes each download start from an empty file.
            gzipFile.delete();
            gzipFile.createNewFile();

            out = new FileOutputStream(gzipFile);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer, 0, 8192)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            // After a read or write error both streams are closed and control falls through to the
            // length check. The partial file is then rejected unless its size happens to equal the
            // expected length.
            CloseUtils.close(out);
            CloseUtils.close(in);
        }

        // Example: the server reports 1048576 bytes but only 524288 were written, so the method
        // returns without decompressing or recording the version.
        if (gzipContentLength != gzipFile.length()) {
            return;
        }

        boolean success = decompressGzip(gzipFile, getMp4File());
        if (success) {
            // Because nothing is recorded unless decompression succeeds, a failed run leaves the
            // old signature in place and the next run tries again.
            recordVersion(schoolDbUpdate.getFileSignature(), schoolDbUpdate.getTimestamp());
        }
    }

    private static void recordVersion(String signature, long timeStamp) {
        storeVersion(signature, timeStamp);
    }

    public static void resetVersion() {
        storeVersion(BUNDLED_FILE_SIGNATURE, BUNDLED_TIMESTAMP);
    }

    private static void storeVersion(String signature, long timestamp) {
        valueCache.put(MD5_KEY, signature);
        valueCache.put(TIMESTAMP_KEY, String.valueOf(timestamp));
    }

    private static boolean decompressGzip(File gzipFile, File targetFile) {
        try {
            // Any IOException while opening, decompressing or copying makes this method return
            // false instead of throwing.
            CloseUtils.copyToFile(GzipUtils.decompress(CloseUtils.openStream(gzipFile)), targetFile);
            return true;
        } catch (IOException exception) {
            return false;
        }
    }

    public static File getMp4File() {
        // The path is built from the package name alone, so callers can find the file without a
        // Context.
        return new File("/data/data/" + CallalinConfig.getPackageName() + "/files/" + MP4_FILE_NAME);
    }

    private static File getGzipFile() {
        return new File("/data/data/" + CallalinConfig.getPackageName() + "/files/" + GZIP_FILE_NAME);
    }

    private static String getMd5() {
        String md5 = valueCache.get(MD5_KEY);
        return StringUtils.isNotEmpty(md5) ? md5 : FALLBACK_MD5;
    }

    public static long getTimestamp() {
        String value = valueCache.get(TIMESTAMP_KEY);
        // With no stored value the bundled timestamp is returned. A stored value that is not a
        // number would make Long.parseLong throw.
        return StringUtils.isNotEmpty(value) ? Long.parseLong(value) : BUNDLED_TIMESTAMP;
    }

    public static boolean isLocalDbStale() {
        // Both conditions must hold. Example: with nothing stored, getTimestamp returns
        // BUNDLED_TIMESTAMP, so the first comparison is false and the result is false.
        return BUNDLED_TIMESTAMP > getTimestamp()
                && !BUNDLED_FILE_SIGNATURE.equals(getMd5());
    }
}
