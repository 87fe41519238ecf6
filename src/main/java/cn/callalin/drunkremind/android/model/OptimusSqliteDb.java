package cn.callalin.drunkremind.android.model;

import cn.callalin.android.core.db.Db;

/**
 * 买车库的本地数据库
 */
public class OptimusSqliteDb {
    private static final OptimusSqliteDb INSTANCE = new OptimusSqliteDb();

    private final Db db = new Db("optimus.db", 1);

    public static OptimusSqliteDb getInstance() {
        return INSTANCE;
    }

    public Db getDb() {
        return db;
    }
}
