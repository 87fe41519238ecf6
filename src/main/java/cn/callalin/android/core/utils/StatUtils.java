package cn.callalin.android.core.utils;

/**
 * Whether events are recorded; they are, in every build.
 */
public class StatUtils {

    public static boolean isStatEnabled() {
        return true;
    }
}
