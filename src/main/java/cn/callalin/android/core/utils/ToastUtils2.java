package cn.callalin.android.core.utils;

/**
 * A toast that also goes to the log under its tag.
 */
public class ToastUtils2 {

    public static void show(String tag, String message) {
        LogUtils.d(tag, message);
        UiThreadUtils.toast(message);
    }
}
