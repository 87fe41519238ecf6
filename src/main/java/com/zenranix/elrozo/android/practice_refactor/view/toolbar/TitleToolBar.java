/*
 * A FrameLayout bar inflated from elrozo_practice_title_tb that, once inflation finishes, caches
 * its back icon, title text, theme icon and bottom-line view and returns them through getters. The
 * inflate factories cast the layout's root, so that root must be a TitleToolBar, and the getters
 * return null until onFinishInflate has run.
 */
package com.zenranix.elrozo.android.practice_refactor.view.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class TitleToolBar extends FrameLayout implements MvpView {
    private ImageView practiceBack;
    private TextView titleText;
    private ImageView themeSwitch;
    private View bottomLine;

    public TitleToolBar(Context context) {
        super(context);
    }

    public TitleToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TitleToolBar inflateWithParent(ViewGroup parent) {
        return (TitleToolBar) LayoutInflateUtils.inflateInParent(parent, R.layout.elrozo_practice_title_tb);
    }

    public static TitleToolBar inflateWithContext(Context context) {
        return (TitleToolBar) LayoutInflateUtils.inflateFromContext(context, R.layout.elrozo_practice_title_tb);
    }

    /**
     * The children of the XML layout are only attached at this point, which is why the lookups are
     * done here rather than in the constructors.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        practiceBack = (ImageView) findViewById(R.id.practice_back);
        titleText = (TextView) findViewById(R.id.title_text);
        themeSwitch = (ImageView) findViewById(R.id.theme_switch);
        bottomLine = findViewById(R.id.bottom_line);
    }

    public ImageView getPracticeBack() {
        return practiceBack;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public ImageView getThemeSwitch() {
        return themeSwitch;
    }

    public View getBottomLine() {
        return bottomLine;
    }

    /**
     * Returns this bar as the MvpView's view.
     */
    @Override
    public View getView() {
        return this;
    }

}
