/*
 * Manages the on-disk question database files inside the app's databases directory. Working files
 * are named by the current SolraTix dbType. Per-version backup copies sit beside them and can be
 * rebuilt from a bundled asset when their version matches the bundled one. restoreDbFile takes the
 * stored version's backup through getOriginDbFile and copies it over a working file, and backupDb
 * writes such a backup. When the object is first initialized, it can also delete old files,
 * depending on a stored flag.
 */
package app.question

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CloseUtils

import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.synchronization.style.SolraTix

import analytics.Analytics
import com.zenranix.elrozo.android.system.MyApplication
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.SolraTixManager

import java.io.File
import java.io.FileFilter
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.regex.Pattern

/**
 * 数据库文件管理
 *
 */
object QuestionDbFileManager {

    // 题库文件名
    private const val DB_NAME = "question.db"

    /**
     * This block runs on first access to the object, and the cleanup happens only when
     * readFlagOnce returns true for this key.
     */
    init {
        if (ElrozoUtils.readFlagOnce("deleteOldOriginDBFile", false)) {
            // 删除原始的旧db文件
            getDbDir().listFiles(CopyFileFilter)?.forEach { CloseUtils.deleteFile(it) }
            // 删除旧路径下的题库文件
            CloseUtils.deleteFile(File("data/data/com.zenranix.elrozo.android/databases/question.db"))
        }
    }

    fun getDbDir(): File {
        // This is the directory named databases next to the app's files directory, under the same
        // parent.
        return File(CallalinConfig.getContext().filesDir.parentFile, "/databases/")
    }

    /**
     * 获取数据库文件
     */
    fun getDbFileForStyle(solraTix: SolraTix): File {
        // The dbType is a plain prefix, so dbType "A" gives "Aquestion.db".
        return File(getDbDir(), solraTix.dbType + DB_NAME)
    }

    /**
     * 拷贝默认数据库到文件中
     */
    fun copyAssetDbToFile(dbFile: File) {
        // Parent directories must exist before FileOutputStream can create the file.
        dbFile.parentFile.mkdirs()
        var inputStream: InputStream? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            inputStream = MyApplication.getInstance().assets.open("data/db/question.mp3")
            fileOutputStream = FileOutputStream(dbFile)
            CloseUtils.copy(inputStream!!, fileOutputStream)
            LogUtils.debug("info", "copyFile to DB:$dbFile")
        } catch (e: Exception) {
            LogUtils.debugThrowable("默认替换", e)
            // Deleting the partial file matters because getOriginDbFile treats any existing file
            // as a valid backup.
            CloseUtils.deleteFile(dbFile)
            Analytics.getInstance().logEvent("jiakaobaodian", "copyAssetDBToFile 失败: ${e.cause}")
        } finally {
            CloseUtils.close(inputStream)
            CloseUtils.close(fileOutputStream)
        }
    }

    /**
     * 从已经存储的备份中恢复
     */
    fun restoreDbFile(dbFile: File): File? {
        // Returns null when no backup exists for the stored version and none can be rebuilt; a
        // failed copy also yields null.
        val originDBFile = getOriginDbFile(QuestionDbVersion.instance.getStoredDbVersion()) ?: return null
        return try {
            CloseUtils.copyFile(originDBFile, dbFile)
            dbFile
        } catch (e: Exception) {
            null
        }
    }

    fun getOriginDbFile(version: Long): File? {
        val originDBFile = getCopyDbFile(version)
        if (originDBFile.exists()) {
            return originDBFile
        }
        // Only the version shipped in the assets can be regenerated; any other missing version has
        // no source.
        if (version == QuestionDbVersion.instance.getResDbVersion()) {
            copyAssetDbToFile(originDBFile)
            LogUtils.debug("QuestionDBFileManager", "origin file is not exit$version")
            return if (originDBFile.exists()) originDBFile else null
        }

        return null
    }

    fun deleteOriginDbFile(version: Long) {
        CloseUtils.deleteFile(getCopyDbFile(version))
        LogUtils.debug("QuestionDBFileManager", "origin file is deleted$version")
    }

    @Throws(IOException::class)
    fun backupDb(version: Long, newDBFile: File) {
        // Unlike the other methods here, this one lets copy errors reach the caller as
        // IOException.
        CloseUtils.copyFile(newDBFile, getCopyDbFile(version))
    }

    private fun getCopyDbFile(version: Long): File {
        val solraTix = SolraTixManager.getInstance().solraTix
        // Backups are kept per version and per current dbType, so version 12 with dbType "A" gives
        // "12-A-copy.db".
        return File(getDbDir(), "$version-${solraTix.dbType}-copy.db")
    }


    private object CopyFileFilter : FileFilter {
        override fun accept(pathname: File): Boolean {
            // Because find() searches anywhere and the star allows zero digits, any name
            // containing ".copy" matches, with or without leading digits.
            val pattern = Pattern.compile("[1-9]*\\.copy")
            return pattern.matcher(pathname.name).find()
        }
    }
}
