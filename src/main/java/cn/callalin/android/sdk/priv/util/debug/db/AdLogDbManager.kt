package cn.callalin.android.sdk.priv.util.debug.db

import android.support.annotation.RestrictTo
import cn.callalin.android.core.db.Db
import cn.callalin.android.core.db.DbBuilder
import cn.callalin.android.core.db.SqlQuery
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.util.debug.data.AdLogType

@RestrictTo(RestrictTo.Scope.LIBRARY)
object AdLogDbManager {

    private val db: Db by lazy {
        DbBuilder().setDbName("callalin_advert_log.db").setDbVersion(1).setContext(AdGlobals.context).build()
    }

    fun insert(entity: AdLogEntity): Long = db.insert(entity)

    fun deleteAll(): Int = db.delete(AdLogEntity::class.java, null, null)

    /**
     * 按广告位（0 为全部）和类型（null 为全部）分页查询，新的在前
     */
    fun queryLogs(spaceId: Long, type: String?, page: Int, pageSize: Int): List<AdLogEntity> {
        val where = ArrayList<String>()
        val args = ArrayList<String>()
        if (spaceId > 0) {
            where.add("space_id=?")
            args.add(spaceId.toString())
        }
        if (type != null) {
            where.add("type=?")
            args.add(type)
        }
        val sql = StringBuilder("select * from t_ad_log")
        if (where.isNotEmpty()) sql.append(" where ").append(where.joinToString(" and "))
        sql.append(" order by create_time desc limit ? offset ?")
        args.add(pageSize.toString())
        args.add((Math.max(page - 1, 0) * pageSize).toString())
        return db.queryList(AdLogEntity::class.java, SqlQuery.create(sql.toString(), *args.toTypedArray()))
    }

    fun clearLogs(): Int = deleteAll()

    /**
     * 有日志的广告位 id，分页，最近有日志的在前
     */
    fun queryGroupIds(page: Int, pageSize: Int): List<Long> {
        val sql = "select space_id from t_ad_log group by space_id order by max(create_time) desc limit ? offset ?"
        return db.queryList(AdLogEntity::class.java,
                SqlQuery.create(sql, pageSize.toString(), (Math.max(page - 1, 0) * pageSize).toString()))
                .map { it.spaceId }
    }

    fun queryLogs(spaceId: Int, types: List<AdLogType>, page: Int, pageSize: Int): List<AdLogEntity> {
        val args = ArrayList<String>()
        args.add(spaceId.toString())
        types.forEach { args.add(it.name) }
        val sql = "select * from t_ad_log where space_id=? and type in (" + types.joinToString(",") { "?" } +
                ") order by create_time desc limit ? offset ?"
        args.add(pageSize.toString())
        args.add((Math.max(page - 1, 0) * pageSize).toString())
        return db.queryList(AdLogEntity::class.java, SqlQuery.create(sql, *args.toTypedArray()))
    }

    fun countLogs(spaceId: Int, type: AdLogType): Long {
        return db.queryList(AdLogEntity::class.java, SqlQuery.create(
                "select _id from t_ad_log where space_id=? and type=?", spaceId.toString(), type.name)).size.toLong()
    }

    /**
     * 广告位最近一条带广告数据（TYPE_DB_DATA）的日志
     */
    fun findLog(spaceId: Int): AdLogEntity? {
        return db.queryFirst(AdLogEntity::class.java, SqlQuery.create(
                "select * from t_ad_log where space_id=? and type=? order by create_time desc limit 1",
                spaceId.toString(), AdLogType.TYPE_DB_DATA.name))
    }
}
