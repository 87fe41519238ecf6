package cn.callalin.android.sdk.priv.util.debug.db

import android.support.annotation.RestrictTo
import cn.callalin.android.core.db.Db
import cn.callalin.android.core.db.DbBuilder
import cn.callalin.android.core.db.SqlQuery
import cn.callalin.android.sdk.priv.data.AdGlobals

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
}
