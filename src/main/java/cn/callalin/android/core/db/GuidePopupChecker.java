package cn.callalin.android.core.db;

public class GuidePopupChecker extends SqlQuery {
    public GuidePopupChecker(String sql, String... args) {
        super(sql, args);
    }

    public static GuidePopupChecker create(String sql, String... args) {
        return new GuidePopupChecker(sql, args);
    }
}
