/*
 * Draws a horizontal progress bar with a percent label. setProgress sizes the bar image against
 * the screen width, then animates it growing from its left edge. It also writes the rounded
 * percent into the text view. It relies on onFinishInflate having stored both children first.
 */
package com.zenranix.elrozo.android.practice_refactor.practice_exit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class PracticeExitProgressView extends RelativeLayout implements MvpView {

    private ImageView progressImage;
    private TextView progressText;

    public PracticeExitProgressView(Context context) {
        super(context);
    }

    public PracticeExitProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PracticeExitProgressView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflateWithParent(parent, R.layout.practice_exit_progress_layout);
    }

    public static PracticeExitProgressView create(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.practice_exit_progress_layout);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        progressImage = (ImageView) findViewById(R.id.progress);
        progressText = (TextView) findViewById(R.id.progress_text);
    }

    /**
     * Sets the bar width to the given percentage of the available screen width (at least 8dp when non-zero)
     * and shows the rounded percentage, capped at 100.
     */
    public void setProgress(float percent) {

        // Full bar length is the screen width less 56dp; at 1080px wide and density 3 that is 1080
        // - 168 = 912px.
        float maxProgressLength = CloseUtils.getDisplayMetrics().widthPixels - DimensionUtils.dip2px(56.0f);

        float progress = maxProgressLength * percent / 100f;

        // A tiny non-zero bar is raised to 8dp, so 1 percent of 912px, about 9px, becomes 24px at
        // density 3; exactly 0 stays 0.
        if (progress > 0 && progress < DimensionUtils.dip2px(8f)) {
            progress = DimensionUtils.dip2px(8f);
        }

        ViewGroup.LayoutParams layoutParams = progressImage.getLayoutParams();

        // The width is not clamped, so a percent above 100 gives a bar longer than the full length
        // while the label still stops at 100.
        layoutParams.width = (int) progress;

        progressImage.setLayoutParams(layoutParams);

        // Scales X from 0 to 1 with Y fixed, pivoted at the left edge (type 1 is relative to
        // self), so the bar grows rightwards over 500 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, 1, 0.0f, 1, 1.0f);
        scaleAnimation.setDuration(500L);
        progressImage.startAnimation(scaleAnimation);

        // Adds 0.5 and then truncates, so 49.5 shows 50 and 49.4 shows 49.
        int show = (int) (percent + 0.5);
        if (show >= 100) {
            show = 100;
        }
        progressText.setText(show + "%");
    }


    @Override
    public View getView() {
        return this;
    }
}
