/*
 * Process-wide singleton that holds one SQLiteDatabase handle for the question bank, chosen by the
 * current SolraTix. Each getter raises referenceCount, and closeIfUnused lowers it. The handle is
 * closed only when the count reaches zero and keepOpen is false. Before a file is opened, it is
 * copied from the APK assets when it is missing, empty or reported out of date by
 * QuestionDbChecker. The XIAO_CHE style and the other styles take separate open and recovery
 * paths. destroy closes the handle regardless of the count.
 */
package app.question;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import analytics.Analytics;
import analytics.Tracker;
import tracking.TrackerCallback;
import cn.callalin.android.core.utils.CloseUtils;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.system.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import prefs.SolraTixManager;

public class QuestionDatabase {
    private static QuestionDatabase instance = new QuestionDatabase();
    private SQLiteDatabase database;
    /**
     * Once true, openXiaoCheDatabase skips the up-to-date check for the rest of the process and
     * opens the file directly.
     */
    private boolean xiaoCheCopied = false;
    /**
     * Set only after a first successful open of a non-XIAO_CHE file. It stays false while the
     * version check fails, so the check repeats on each open.
     */
    private boolean otherStyleCopied = false;
    /**
     * Style of the handle in database. openForStyle compares against it to decide whether the open
     * handle can be reused.
     */
    private SolraTix solraTix;
    /**
     * Counts outstanding getter calls. releaseReference keeps it from going below zero.
     */
    private int referenceCount;
    /**
     * When true, closeIfUnused leaves the handle open even at a count of zero.
     */
    private boolean keepOpen;

    private QuestionDatabase() {
    }

    public static QuestionDatabase getInstance() {
        return instance;
    }

    public synchronized SQLiteDatabase getDatabase() {
        acquireReference();

        // Any open handle is returned without comparing solraTix; this.solraTix is updated when a
        // new handle is opened here.
        if (database == null || !database.isOpen()) {
            File dbFile = QuestionDbFileManager.INSTANCE.getDbFileForStyle(SolraTixManager.getInstance().getSolraTix());
            boolean upToDate = QuestionDbChecker.instance.isDbUpToDate();
            // With && binding tighter than ||, this reads as (!upToDate && XIAO_CHE) || missing ||
            // empty. For example, a present, non-empty, outdated file for another style is not
            // recopied.
            if (!upToDate && SolraTixManager.getInstance().getSolraTix() == SolraTix.XIAO_CHE || !dbFile.exists() || dbFile.length() <= 0) {
                QuestionDbFileManager.INSTANCE.copyAssetDbToFile(dbFile);
            }

            // If the open fails, the asset file is copied again and the bundled version is saved
            // as this style's stored version, then the open is retried once. A second failure
            // propagates to the caller.
            try {
                database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            } catch (Exception e) {
                LogUtils.debugThrowable("elrozo", e);
                Analytics.getTracker().logEvent("jiakaobaodian", "初始化数据库失败：" + e.getCause());
                if (database != null) {
                    database.close();
                }
                QuestionDbFileManager.INSTANCE.copyAssetDbToFile(dbFile);
                QuestionDbVersion.instance.saveDbVersion(SolraTixManager.getInstance().getSolraTix(), QuestionDbVersion.instance.getResDbVersion());
                database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            }
            solraTix = SolraTixManager.getInstance().getSolraTix();
        }

        return database;
    }

    @Nullable
    public synchronized SQLiteDatabase getCurrentDatabase() {
        // Returns null when openForStyle fails, and the reference is still counted.
        return openForStyle(SolraTixManager.getInstance().getSolraTix());
    }

    // 当前车型题库打开失败时退回小车题库
    public synchronized SQLiteDatabase getDatabaseOrFallback() {
        SQLiteDatabase db = getCurrentDatabase();
        // The failed attempt's reference is released first, so only the fallback's reference stays
        // counted.
        if (db == null && SolraTixManager.getInstance().getSolraTix() != SolraTix.XIAO_CHE) {
            closeIfUnused();
            db = openForStyle(SolraTix.XIAO_CHE);
        }
        return db;
    }

    private SQLiteDatabase openForStyle(SolraTix solraTix) {
        // The reference is taken before any outcome, including the null returns below.
        acquireReference();
        // Reuse needs all three conditions: same style, a handle present and the handle still
        // open.
        if (solraTix == this.solraTix && database != null && database.isOpen()) {
            return database;
        }
        // For XIAO_CHE, a failed open replaces the file with the asset copy and saves the bundled
        // version before returning null. this.solraTix is left unchanged, so the next call opens
        // the fresh file again.
        if (solraTix == SolraTix.XIAO_CHE) {
            try {
                database = openXiaoCheDatabase();
            } catch (SQLiteException e) {
                LogUtils.debugThrowable("exception", e);
                Analytics.getTracker().logEvent("jiakaobaodian", "初始化数据库失败：" + e.getCause());
                reportError("数据库打开失败", e);
                QuestionDbFileManager.INSTANCE.copyAssetDbToFile(QuestionDbFileManager.INSTANCE.getDbFileForStyle(SolraTix.XIAO_CHE));
                QuestionDbVersion.instance.saveDbVersion(SolraTix.XIAO_CHE, QuestionDbVersion.instance.getResDbVersion());
                return null;
            }
        } else {
            // Other styles get no recopy on failure and only report the error.
            try {
                database = openOtherDatabase();
            } catch (SQLiteException e) {
                LogUtils.debugThrowable("exception", e);
                Analytics.getTracker().logEvent("jiakaobaodian", "初始化数据库失败：" + e.getCause());
                reportError("数据库打开失败", e);
                return null;
            }
        }
        // The style is recorded only when opening did not throw. database may then hold null
        // returned by openOtherDatabase.
        this.solraTix = solraTix;
        return database;
    }

    /**
     * The file is opened in one of three ways: after copying when it is missing or empty; directly
     * once xiaoCheCopied is set; or, on the first open in the process, after recopying when
     * QuestionDbChecker reports it outdated.
     */
    private SQLiteDatabase openXiaoCheDatabase() throws SQLiteException {
        SQLiteDatabase db;
        QuestionDbFileManager questionDbFileManager = QuestionDbFileManager.INSTANCE;
        SolraTix solraTix = SolraTix.XIAO_CHE;
        File dbFile = questionDbFileManager.getDbFileForStyle(solraTix);
        if (!dbFile.exists() || dbFile.length() <= 0) {
            QuestionDbFileManager.INSTANCE.copyAssetDbToFile(dbFile);
            db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        } else if (xiaoCheCopied) {
            db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        } else {
            if (!QuestionDbChecker.instance.isDbUpToDate()) {
                QuestionDbFileManager.INSTANCE.copyAssetDbToFile(dbFile);
                // Runs after the fresh copy and passes the stored version. The app module is then
                // told the question bank was refreshed.
                QuestionDbFileManager.INSTANCE.deleteOriginDbFile(QuestionDbVersion.instance.getStoredDbVersion());
                MyApplication.getInstance().getAppModule().onQuestionDbRefreshed();
            }

            db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            xiaoCheCopied = true;
        }
        return db;
    }

    @Nullable
    private SQLiteDatabase openOtherDatabase() throws SQLiteException {
        SQLiteDatabase db = null;
        File dbFile = QuestionDbFileManager.INSTANCE.getDbFileForStyle(SolraTixManager.getInstance().getSolraTix());
        // The file must exist with content, or restoreDbFile must return non-null. Otherwise null
        // is returned.
        if (dbFile.exists() && dbFile.length() > 0 || QuestionDbFileManager.INSTANCE.restoreDbFile(dbFile) != null) {
            if (!otherStyleCopied) {
                if (QuestionDbChecker.instance.isDbUpToDate()) {
                    db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
                    otherStyleCopied = true;
                } else {
                    QuestionDbFileManager.INSTANCE.deleteOriginDbFile(QuestionDbVersion.instance.getStoredDbVersion());
                    MyApplication.getInstance().getAppModule().onQuestionDbRefreshed();
                }
            } else {
                db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            }
        }
        return db;
    }

    //===================================== 下面是帮助方法 =====================================

    public synchronized void destroy() {
        // Clearing the field makes the next getter open a new handle. referenceCount is left as it
        // is.
        if (database != null && database.isOpen()) {
            CloseUtils.closeDatabase(database);
            database = null;
        }
    }

    public synchronized void closeIfUnused() {
        LogUtils.debug("devuser", "close qdb : " + keepOpen);
        // The handle is closed but the field is kept. The getters see isOpen() as false and
        // reopen.
        if (releaseReference() == 0) {
            if (database != null && !keepOpen) {
                LogUtils.debug("devuser", "close qdb real");
                CloseUtils.closeDatabase(database);
            }
        }
    }

    public synchronized void setKeepOpen(boolean keepOpen) {
        this.keepOpen = keepOpen;
    }

    /**
     * 从APK中把数据库文件复制到手机上。。。。
     */
    public void copyAssetDbToFile(File dbFile) {
        // Creates the parent directories so the FileOutputStream below can create the file.
        dbFile.getParentFile().mkdirs();
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = MyApplication.getInstance().getAssets().open("data/db/question.mp3");
            os = new FileOutputStream(dbFile);
            CloseUtils.copy(is, os);
            LogUtils.debug("info", "copyFile to DB:" + dbFile);
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
            Analytics.getTracker().logEvent("jiakaobaodian", "copyAssetDBToFile 失败: " + e.getCause());
        } finally {
            CloseUtils.close(is);
            CloseUtils.close(os);
        }
    }

    /**
     * The log reads the count outside the lock, so it may show a later value.
     */
    private void acquireReference() {
        synchronized (this) {
            referenceCount++;
        }
        LogUtils.debug("info", "QDB-acquireReference: " + referenceCount);
    }

    private int releaseReference() {
        int count;
        synchronized (this) {
            referenceCount--;
            LogUtils.debug("info", "QDB-releaseReference: " + referenceCount);
            // An extra release clamps at zero: a count of 0 becomes -1, then 0. The method returns
            // 0, and closeIfUnused then closes.
            if (referenceCount < 0) {
                referenceCount = 0;
            }
            count = referenceCount;
        }
        return count;
    }

    /**
     * A null exception sends only msgId. Otherwise the stack trace goes under "str1" in a "common"
     * map, and a tracker is created when none exists.
     */
    static void reportError(String msgId, Exception e) {
        if (e == null) {
            Analytics.getTracker().logEvent("jiakaobaodian", msgId);
        } else {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            Map<String, String> common = new HashMap<>();
            common.put("str1", writer.toString());
            Tracker tracker = Analytics.getTracker();
            if (tracker == null) {
                tracker = Analytics.createTracker(new TrackerCallback() {
                });
            }
            Map<String, Object> param = new HashMap<>();
            param.put("common", common);
            tracker.onEvent("jiakaobaodian", msgId, param);
        }
    }
}
