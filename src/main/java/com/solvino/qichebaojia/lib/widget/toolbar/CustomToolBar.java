package com.solvino.qichebaojia.lib.widget.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * A toolbar with its title in the middle, an optional text menu on the left, an optional image
 * title and a thin progress bar along its bottom.
 */
public class CustomToolBar extends Toolbar {
    private final TextView titleView;
    private final ImageView imageTitleView;
    private final TextView leftMenuView;
    private final ProgressBar progressBar;
    private Drawable navigationIcon;
    private CharSequence pendingTitle;

    public CustomToolBar(Context context) {
        this(context, null);
    }

    public CustomToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The car pages' default toolbar goes back (BaseActivity listens to its navigation): the
        // theme's up arrow, unless the layout gave an icon of its own.
        if (getNavigationIcon() == null) {
            TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.homeAsUpIndicator});
            setNavigationIcon(a.getDrawable(0));
            a.recycle();
            setNavigationContentDescription("返回");
        }
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setTextSize(17);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        imageTitleView = new ImageView(context);
        imageTitleView.setVisibility(GONE);
        addView(imageTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        leftMenuView = new TextView(context);
        leftMenuView.setVisibility(GONE);
        addView(leftMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (pendingTitle != null) {
            setTitle(pendingTitle);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView == null) {
            pendingTitle = title;
            return;
        }
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
        imageTitleView.setVisibility(GONE);
    }

    /**
     * Null until a title is set, as Toolbar's own: the support action bar takes a toolbar that
     * already has a title as one that keeps it, and then drops the activity's titles.
     */
    @Override
    public CharSequence getTitle() {
        return titleView.length() == 0 ? null : titleView.getText();
    }

    public void setImageTitle(@DrawableRes int resId) {
        imageTitleView.setImageResource(resId);
        imageTitleView.setVisibility(VISIBLE);
        titleView.setVisibility(GONE);
    }

    /**
     * A text menu in the navigation's place; a null text removes it.
     */
    public void setLeftMenu(String text, View.OnClickListener listener) {
        setLeftMenu(text, listener, false);
    }

    /**
     * As above; with keepNavigation the navigation stays beside the text menu.
     */
    public void setLeftMenu(String text, View.OnClickListener listener, boolean keepNavigation) {
        leftMenuView.setText(text);
        leftMenuView.setOnClickListener(listener);
        leftMenuView.setVisibility(text == null ? GONE : VISIBLE);
        setNavigationVisible(keepNavigation || text == null);
    }

    public void setNavigationVisible(boolean visible) {
        if (visible) {
            if (getNavigationIcon() == null && navigationIcon != null) {
                super.setNavigationIcon(navigationIcon);
            }
        } else if (getNavigationIcon() != null) {
            navigationIcon = getNavigationIcon();
            super.setNavigationIcon((Drawable) null);
        }
    }

    /**
     * Shows the page's load progress (0 to 100); the bar hides once it is complete.
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        progressBar.setVisibility(progress > 0 && progress < 100 ? VISIBLE : GONE);
    }
}
