package cn.callalin.android.core.update.db;

import cn.callalin.android.core.db.Db;

public class UpdateDb {
    private static final Db DB = new Db("callalin_update.db", 1);

    public static Db getInstance() {
        return DB;
    }
}
