package cn.callalin.android.core;

/**
 * Whether the click-log editor may open on a long press (debug builds only).
 */
public class ClickLogConfig {
    private static volatile boolean editEnabled;

    public static boolean isEditEnabled() {
        return editEnabled;
    }

    public static void setEditEnabled(boolean enabled) {
        editEnabled = enabled;
    }
}
