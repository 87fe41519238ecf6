/*
 * Shows one child of a FrameLayout at a time and hides the others with GONE, optionally playing
 * enter and exit animations read from XML. After inflation, child 0 is shown without animation.
 * Later switchTo calls move the visible child and record its position in currentIdx.
 */
package cn.callalin.android.mars.uicore.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.zenranix.elrozo.android.R;

/**
 * 仅用于切换子View的布局
 */
public class SwitchLayout extends FrameLayout {

    /**
     * Index of the child last made visible. An index with no matching child leaves it unchanged
     * and hides every child.
     */
    private int currentIdx = 0;
    private Animation enterAnimation;
    private Animation exitAnimation;

    public SwitchLayout(Context context) {
        super(context);
        init(context, null);
    }

    public SwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwitchLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchLayout);
            int enterId = a.getResourceId(R.styleable.SwitchLayout_switchLayout_enterId, 0);
            // getResourceId returns the default 0 when the attribute is missing, so no animation
            // is loaded in that case.
            if (enterId > 0) {
                enterAnimation = AnimationUtils.loadAnimation(context, enterId);
            }
            int exitId = a.getResourceId(R.styleable.SwitchLayout_switchLayout_exitId, 0);
            if (exitId > 0) {
                exitAnimation = AnimationUtils.loadAnimation(context, exitId);
            }
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the children are inflated, so layouts declared in XML start with only child 0
        // visible.
        switchTo(currentIdx, false);
    }

    public void switchTo(int index) {
        switchTo(index, false);
    }

    public void switchTo(int index, boolean enableAnim) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (i == index) {//显示index所在的view
                if (enableAnim && enterAnimation != null) {
                    childAt.startAnimation(enterAnimation);
                }
                childAt.setVisibility(View.VISIBLE);
                currentIdx = i;
                continue;
            }
            //隐藏view
            if (enableAnim && exitAnimation != null && childAt.getVisibility() == View.VISIBLE) {//动画
                childAt.startAnimation(exitAnimation);
            } else if (childAt.getAnimation() == enterAnimation) {//如果有入场动画，则清除
                childAt.clearAnimation();
            }
            childAt.setVisibility(View.GONE);
        }
    }
}
