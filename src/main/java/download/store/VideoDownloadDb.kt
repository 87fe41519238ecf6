/*
 * Keeps video download records in the local SQLite table t_video_download through one shared
 * instance. The database is built from a create script asset and upgraded by running one numbered
 * script per version. Reads filter by download_status, where 32 marks a finished download and 1,
 * 2, 4, 8 and 16 count as unfinished, and the two load methods keep only rows whose car_style
 * equals the value from SolraTixManager's getSolraTix. Writes through insert, delete and save are
 * synchronized on the instance.
 */
package download.store

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import cn.callalin.android.core.db.Db
import cn.callalin.android.core.db.DbBuilder
import cn.callalin.android.core.db.SqlQuery
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import com.zenranix.elrozo.android.download_center.model.VideoDownload
import prefs.SolraTixManager

/**
 * 视频下载记录数据库
 */
class VideoDownloadDb private constructor() {

    /**
     * Built once during construction; since the companion creates the instance eagerly, this
     * happens on first access to getInstance.
     */
    private val db: Db = createDb()

    @Synchronized
    fun insert(videoDownload: VideoDownload) {
        db.insert(videoDownload)
    }

    @Synchronized
    fun delete(videoDownload: VideoDownload) {
        db.delete(videoDownload)
    }

    /**
     * Updates the row with this download's id, or inserts it when there is none.
     */
    @Synchronized
    fun save(videoDownload: VideoDownload) {
        db.save(videoDownload)
    }


    fun loadFinishedDownloads(): List<VideoDownload>? {
        val solraTix = SolraTixManager.getInstance().getSolraTix()
        val solraTixName = solraTix.getSolraTix()
        return db.queryList(
            VideoDownload::class.java, SqlQuery.create(
                "select * from t_video_download where " +
                        "(download_status=32) AND car_style=?", solraTixName

            )
        )
    }

    fun loadUnfinishedDownloads(): List<VideoDownload>? {
        val solraTix = SolraTixManager.getInstance().getSolraTix()
        val solraTixName = solraTix.getSolraTix()
        return db.queryList(
            VideoDownload::class.java, SqlQuery.create(
                "select * from t_video_download where " +
                        "(download_status=1 OR " +
                        "download_status=2 OR " +
                        "download_status=4 OR " +
                        "download_status=8 OR " +
                        "download_status=16)" +
                        " AND car_style=?", solraTixName
            )
        )
    }

    private fun deleteByVideoId(videoId: Int) {
        db.deleteRows("t_video_download", "video_id = ?", arrayOf(videoId.toString()))
    }

    /**
     * Deletes by videoId rather than by row, so every record of each listed video goes; a null or
     * empty list does nothing.
     */
    fun deleteVideoDownloads(videoDownloadList: List<VideoDownload>?) {

        if (videoDownloadList == null || videoDownloadList.isEmpty()) {
            return
        }

        for (videoDownload in videoDownloadList) {
            db.deleteRows(
                "t_video_download",
                "video_id = ?",
                arrayOf(videoDownload.videoId.toString())

            )
        }
    }

    /**
     * Returns the first row for videoId with status 32 and a non-empty storePath; if that row's
     * path is empty, every row for the video, including unfinished ones, is deleted and null is
     * returned.
     */
    fun findCompletedByVideoId(videoId: Int): VideoDownload? {
        val videoDownload =
            SqlQuery("select * from t_video_download where video_id = ?")
        videoDownload.addArg(videoId.toString())
        val result = db.queryList(
            VideoDownload::class.java,
            videoDownload
        )?.firstOrNull { it.videoId == videoId && it.downloadStatus == 32 }
            ?: return null
        // 存储路径无效时删除该记录
        return if (StringUtils.isNotEmpty(result.storePath)) {
            result
        } else {
            deleteByVideoId(videoId)
            null
        }
    }

    /**
     * Scans all unfinished rows regardless of car_style and matches videoId in memory, returning
     * the first hit or null.
     */
    fun findByVideoId(videoId: Int): VideoDownload? {
        return db.queryList(
            VideoDownload::class.java, SqlQuery.create(
                "select * from t_video_download where " +
                        "download_status=1 OR " +
                        "download_status=2 OR " +
                        "download_status=4 OR " +
                        "download_status=8 OR " +
                        "download_status=16"
            )
        )?.firstOrNull { it.videoId == videoId }
    }

    companion object {

        private const val VERSION = 1

        private val instance = VideoDownloadDb()

        fun getInstance(): VideoDownloadDb {
            return instance
        }
    }

    /**
     * Runs the script's statements in one transaction; if any fails, the exception is logged and
     * endTransaction runs without the success mark, so the whole script is rolled back.
     */
    private fun updateFromSqlFile(db: SQLiteDatabase, updateSqlAsset: String) {
        db.beginTransaction()
        try {

            readCreateSqlList(updateSqlAsset).forEach { sql ->
                if (!TextUtils.isEmpty(sql)) {
                    db.execSQL(sql)
                }
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            LogUtils.logThrowable("默认替换", e)
        } finally {
            db.endTransaction()
        }
    }

    private fun readCreateSqlList(updateSqlAsset: String): List<String> {

        val text = CloseUtils.readAssetAsString(updateSqlAsset)
        val split = text.split(";")
        // Drops trailing empty pieces left by a final semicolon, e.g. "a;b;" splits to [a, b, ""]
        // and keeps [a, b]; text with no non-empty piece yields an empty list.
        val maxIndex = split.indexOfLast { it.isNotEmpty() }

        return if (maxIndex >= 0) {
            split.subList(0, maxIndex + 1)
        } else {
            listOf()
        }
    }


    private fun createDb(): Db {
        // On upgrade, the script for each version after oldVersion up to newVersion runs in order,
        // e.g. from 1 to 3 runs video_download_v_2.sql then video_download_v_3.sql, each in its
        // own transaction.
        val builder = DbBuilder()
            .setDbName("jk_video_download.db")
            .setCreateSqlAsset("db/jk_video/video_download.sql")
            .setVersion(VERSION)
            .setUpgradeCallback(Db.UpgradeCallback { db, oldVersion, newVersion ->
                // 逐版本执行升级脚本
                for (i in oldVersion + 1..newVersion) {
                    (this@VideoDownloadDb).updateFromSqlFile(
                        db,
                        "db/jk_video/video_download_v_$i.sql"
                    )
                }
            })
        return builder.build()
    }
}
