/*
 * Holds the single Db instance for the advert cache, created from an asset create script at
 * version 8 with this object as its callback. On upgrade, onUpgrade calls applyUpgrades, which
 * reads each version's script with readSqlScript and runs it through executeScripts. For example,
 * going from version 6 to 8 runs adver_v7.sql and then adver_v8.sql.
 */
package advert.db

import android.database.sqlite.SQLiteDatabase
import android.support.annotation.RestrictTo
import cn.callalin.android.core.db.Db
import cn.callalin.android.core.db.DbBuilder
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.priv.data.AdGlobals
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.ArrayList

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal object AdvertDatabase : Db.Callback {

    private const val DB_NAME = "callalin_advert.db"

    const val TABLE_AD_ITEM = "t_ad_item"
    const val TABLE_ADVERT = "t_advert"

    private const val DB_ASSET_NAME = "db/advert_db.db"
    private const val DB_VERSION = 8

    /**
     * This is built when the object is first accessed, so AdGlobals.context must be set before any
     * use of AdvertDatabase.
     */
    val db: Db = DbBuilder()
            .setCreateSql(DB_ASSET_NAME)
            .setDbName(DB_NAME)
            .setDbVersion(DB_VERSION)
            .setContext(AdGlobals.context)
            .setCallback(this)
            .build()

    /**
     * Exceptions are printed and not rethrown. Each version runs in its own transaction, so
     * versions before a failing one stay applied, the failing one is rolled back, and later ones
     * are not run.
     */
    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        try {
            applyUpgrades(sqLiteDatabase, oldVersion, newVersion)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Runs the asset script adver_v<N>.sql for every version after oldVersion up to newVersion
    @Throws(Exception::class)
    private fun applyUpgrades(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        for (version in oldVersion + 1..newVersion) {
            executeScripts(database, readSqlScript("adver_v$version.sql"))
        }
    }

    private fun executeScripts(database: SQLiteDatabase, scripts: List<String>) {
        // All lines of one script share one transaction. If execSQL throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the whole script.
        database.beginTransaction()
        try {
            for (script in scripts) {
                if (StringUtils.isNotEmpty(script)) {
                    database.execSQL(script)
                }
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    // Reads statements up to the first empty line, skipping lines that start with "#"
    @Throws(Exception::class)
    private fun readSqlScript(fileName: String): List<String> {
        val result = ArrayList<String>()
        val reader = BufferedReader(InputStreamReader(AdGlobals.context.assets.open(fileName)))
        try {
            var line = reader.readLine()
            while (StringUtils.isNotEmpty(line)) {
                if (!line.startsWith("#")) {
                    // Each kept line is passed to execSQL as one whole statement, so a statement
                    // cannot span several lines.
                    result.add(line)
                }
                line = reader.readLine()
            }
        } finally {
            try {
                reader.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

}
