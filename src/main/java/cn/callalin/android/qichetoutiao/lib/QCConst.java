package cn.callalin.android.qichetoutiao.lib;

/**
 * The news module's settings.
 */
public class QCConst {

    /**
     * Whether the news pages draw under a translucent status bar.
     */
    public static boolean statusBarTranslucent;
}
