package cn.callalin.android.ui.framework.widget.tab.animation;

import android.content.res.Resources;

/**
 * 按动画方式创建指示条动画
 */
public class IndicatorAnimFactory {

    private static final int SCALE_DP = 24;

    private IndicatorAnimFactory() {
    }

    public static IndicatorAnimator create(IndicatorAnimMode mode) {
        switch (mode) {
            case WIDTH_SCALE:
            default:
                int scale = (int) (SCALE_DP * Resources.getSystem().getDisplayMetrics().density);
                return new IndicatorAnimator(-scale, 0);
        }
    }
}
