package cn.callalin.android.core.db;

public class DbQuery extends SqlQuery {
    public DbQuery(String sql, String... args) {
        super(sql, args);
    }

    public static DbQuery create(String sql, String... args) {
        return new DbQuery(sql, args);
    }
}
