package com.zenranix.elrozo.android.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
    private ZipUtils() {
    }

    /**
     * Writes the first file stored in zipFile to target.
     */
    public static void copyFile(File zipFile, File target) throws IOException {
        ZipFile zip = new ZipFile(zipFile);
        try {
            java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory()) {
                    write(zip.getInputStream(entry), target);
                    return;
                }
            }
            throw new IOException("empty zip: " + zipFile);
        } finally {
            zip.close();
        }
    }

    /**
     * Extracts every entry of zipFile under targetDir, keeping the entries' paths.
     */
    public static void unzip(File zipFile, File targetDir) throws IOException {
        ZipFile zip = new ZipFile(zipFile);
        try {
            java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(targetDir, entry.getName());
                String dirPath = targetDir.getCanonicalPath();
                String outPath = out.getCanonicalPath();
                if (!outPath.equals(dirPath) && !outPath.startsWith(dirPath + File.separator)) {
                    throw new IOException("entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    write(zip.getInputStream(entry), out);
                }
            }
        } finally {
            zip.close();
        }
    }

    private static void write(InputStream in, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
