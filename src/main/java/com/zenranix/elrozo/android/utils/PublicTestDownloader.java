package com.zenranix.elrozo.android.utils;

import cn.callalin.android.core.update.UpdateApkManager;

/**
 * The public-test build arrives as a downloaded APK; once it runs, the APKs already installed are
 * removed from the download folder.
 */
public class PublicTestDownloader {

    private PublicTestDownloader() {
    }

    public static void deleteApkFile() {
        UpdateApkManager.removeStaleApks();
    }
}
