/*
 * Keeps a question database version for each style in the QuestionDBManager.db preference file,
 * and reads the bundled version numbers from string resources.
 */
package app.question

import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.synchronization.style.SolraTix
import com.zenranix.elrozo.android.system.MyApplication
import jiakaokeyi.app.good.R
import prefs.SolraTixManager

object QuestionDbVersion {
    private val dbFileName = "QuestionDBManager.db"
    private val versionKeyPrefix = "db_version"

    @JvmField
    val instance = this

    /**
     * 当前车型的题库版本；小车取资源版本与本地记录版本中较大者
     */
    fun getDbVersion(): Long {
        val solraTix = SolraTixManager.getInstance().getSolraTix()
        if (solraTix == SolraTix.XIAO_CHE) {
            // Example: a resource version of 5 and a stored 3 give 5; once 6 is stored, 6 wins.
            return getResDbVersion().coerceAtLeast(readStoredVersion(solraTix))
        }

        return readStoredVersion(solraTix)
    }

    /**
     * 获取本地题库DB版本
     */
    fun getStoredDbVersion(): Long {
        val solraTix = SolraTixManager.getInstance().getSolraTix()
        return readStoredVersion(solraTix)
    }

    fun getSupportedVersion(): Long {
        val context = MyApplication.getInstance()
        // toLong throws NumberFormatException if the resource text is not a plain integer.
        return context.resources.getString(R.string.dbSupportVersion).toLong()
    }

    fun getResDbVersion(): Long {
        val context = MyApplication.getInstance()
        return context.resources.getString(R.string.dbVersion).toLong()
    }

    fun saveDbVersion(solraTix: SolraTix, dbVersion: Long) {
        // The key joins the db_version prefix with the style's dbType, so each style keeps its own
        // value.
        PreferenceUtils2.putLong(dbFileName, versionKeyPrefix + solraTix.dbType, dbVersion)
    }

    private fun readStoredVersion(solraTix: SolraTix): Long {
        // A style with nothing saved reads as 0.
        return PreferenceUtils2.getLong(dbFileName, versionKeyPrefix + solraTix.dbType, 0)
    }

}
