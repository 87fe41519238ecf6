/*
 * Limits the tips animation for each SolraTix to once every 24 hours. It stores the time it was
 * last shown, keyed by the SolraTix string.
 */
package prefs;

import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.synchronization.style.SolraTix;

/**
 * 描述 选择车型tips动画
 */
public class TipsAnimationManager {
    private static final String SHARE_NAME = "CarTipsAnimationManager.db";

    private TipsAnimationManager() {

    }

    public static boolean shouldShowTipsAnimation(SolraTix solraTix) {
        long lastTime = getLastTipsTime(solraTix);
        // 24 * 3600 * 1000 is 86,400,000 ms and fits in an int. When nothing has been stored,
        // lastTime is 0, so the check is true the first time.
        if ((System.currentTimeMillis() - lastTime > 24 * 3600 * 1000)) {
            return true;
        }
        return false;
    }

    public static void markTipsAnimationShown(SolraTix solraTix) {
        // Callers must call this after showing the animation, or shouldShowTipsAnimation keeps
        // returning true.
        PreferenceUtils2.putLong(SHARE_NAME, solraTix.getSolraTix(), System.currentTimeMillis());
    }

    private static long getLastTipsTime(SolraTix solraTix) {
        return PreferenceUtils2.getLong(SHARE_NAME, solraTix.getSolraTix(), 0);
    }
}
