/*
 * Decides whether the question database file for the current SolraTix is current by opening it
 * with SQLite and reading its t_version table. For XIAO_CHE the highest stored version is compared
 * with QuestionDbVersion.getDbVersion(). For any other style the major_version must equal the
 * supported one. A missing or empty file, or any failure to open or query it, counts as not up to
 * date or not valid.
 */
package app.question

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.synchronization.style.SolraTix
import prefs.SolraTixManager
import java.io.File

object QuestionDbChecker {

    @JvmField
    val instance = this

    /**
     * 是否需要检查题库升级
     */
    fun needsDbUpdate(): Boolean {
        // XIAO_CHE always yields false here, so the file check decides the result only for other
        // styles.
        return SolraTixManager.getInstance().getSolraTix() != SolraTix.XIAO_CHE && !isDbUpToDate()
    }

    /**
     * 题库是否已经是最新版本
     */
    fun isDbUpToDate(): Boolean {
        val currentStyle = SolraTixManager.getInstance().getSolraTix()
        val dbFile = QuestionDbFileManager.getDbFileForStyle(SolraTixManager.getInstance().getSolraTix())
        if (dbFile.exists()
            && dbFile.length() > 0) {
            if (currentStyle == SolraTix.XIAO_CHE) {
                var db: SQLiteDatabase? = null
                var cursor: Cursor? = null
                try {
                    db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE)
                    cursor = db.rawQuery("select max(version) from t_version", null)
                    if (cursor.moveToNext()) {
                        val dbVersion = cursor.getLong(0)
                        // Example: with getDbVersion() at 6, a file whose highest t_version row is
                        // 7 is current and one at 5 is not.
                        return dbVersion >= QuestionDbVersion.getDbVersion()
                    }
                } catch (e: Exception) {
                    LogUtils.debugThrowable("exception", e)
                } finally {
                    CloseUtils.closeCursor(cursor)
                    CloseUtils.closeDatabase(db)
                }
                return false
            }
            return isDbFileValid(dbFile)
        }
        return false
    }

    /**
     * 校验数据库文件是否可用
     */
    fun isDbFileValid(dbFile: File): Boolean {
        try {
            if (dbFile.exists()) {
                val database = SQLiteDatabase.openDatabase(dbFile.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
                return isMajorVersionSupported(database)
            }
        } catch (e: Exception) {
        }

        return false
    }

    /**
     * 判断数据库版本是否支持
     */
    fun isMajorVersionSupported(database: SQLiteDatabase?): Boolean {
        if (database == null) return false
        var result = false
        var cursor: Cursor? = null
        try {
            val sql = "select major_version from t_version"
            cursor = database.rawQuery(sql, null)
            if (cursor.moveToNext()) {
                // Exact equality, so a major version above or below the supported one both count
                // as unsupported.
                result = QuestionDbVersion.getSupportedVersion() == cursor.getInt(0).toLong()
            }
        } catch (e: Exception) {
            LogUtils.debugThrowable("exception", e)
        } finally {
            if (cursor != null)
                cursor.close()
            // Releases the caller's database reference even on success, so callers such as
            // isDbFileValid must not use the database after this call.
            database.releaseReference()
        }

        return result
    }
}
