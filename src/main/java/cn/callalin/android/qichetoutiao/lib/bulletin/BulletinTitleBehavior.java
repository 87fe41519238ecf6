/*
 * A CoordinatorLayout behavior for a Space child that depends on the AppBarLayout. Whenever the
 * app bar moves, updateTitleAlpha fades the layout_title block out and the tv_title_top view in.
 * The fade happens over the first 50dp of app bar offset.
 */
package cn.callalin.android.qichetoutiao.lib.bulletin;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.Space;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.util.UiUtils;

public class BulletinTitleBehavior extends CoordinatorLayout.Behavior {

    private LinearLayout titleLayout;
    private TextView titleTopView;

    /**
     * 50dp converted to pixels; it sets how far the app bar moves before the fade completes.
     */
    private int collapseDistance = UiUtils.getPxByDipReal(50);

    private static final String TAG = "BulletinTitleBehavior";

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View appbar) {
        // The child is cast to Space, so this behavior must be attached to a Space or the cast
        // fails.
        return isTitleDependency(parent, (Space) child, appbar);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View appbar) {
        return updateTitleAlpha(parent, (Space) child, appbar);
    }

    public BulletinTitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isTitleDependency(CoordinatorLayout parent, Space child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    public boolean updateTitleAlpha(CoordinatorLayout parent, Space child, View dependency) {
        // Looked up once and cached for later calls.
        if (titleLayout == null) {
            titleLayout = (LinearLayout) parent.findViewById(R.id.layout_title);
        }
        if (titleTopView == null) {
            try {
                // tv_title_top is looked up in the CoordinatorLayout's parent. If that lookup
                // fails the field stays null and is tried again on the next change.
                titleTopView = (TextView) ((ViewGroup) parent.getParent()).findViewById(R.id.tv_title_top);
            } catch (Exception e) {
                // the top title is optional
            }
        }
        // diff is 1 at app bar y 0, 0.5 at -25dp, and 0 at -50dp or beyond. The decelerate curve
        // with factor 1 is 1-(1-x)^2, so 0.5 becomes 0.75. The top title takes the complementary
        // alpha.
        float diff = Math.min(1, Math.max(0, 1 - Math.abs(dependency.getY()) / collapseDistance));
        float ratio = new DecelerateInterpolator(1f).getInterpolation(diff);
        titleLayout.setAlpha(ratio);
        if (titleTopView != null) {
            titleTopView.setAlpha(1 - ratio);
        }
        return true;
    }

}
