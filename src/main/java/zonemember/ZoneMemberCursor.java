package zonemember;

/**
 * 圈子成员列表开始的游标
 */
public class ZoneMemberCursor {

    private static long cursor;

    public static void updateCursor(long value) {
        cursor = value;
    }

    public static long getCursor() {
        return cursor;
    }
}
