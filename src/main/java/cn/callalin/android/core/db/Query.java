package cn.callalin.android.core.db;

public class Query extends SqlQuery {
    public Query(String sql, String... args) {
        super(sql, args);
    }

    public static Query create(String sql, String... args) {
        return new Query(sql, args);
    }
}
