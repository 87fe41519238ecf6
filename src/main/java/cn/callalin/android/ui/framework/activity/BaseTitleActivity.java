/*
 * Adds a swappable title bar to the base fragment layout. onCreate finds the title container,
 * builds the title view, mounts it and shows the text from getTitleText, which is also used as the
 * statistics name.
 */
package cn.callalin.android.ui.framework.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.activity.title.CommonTitleView;
import cn.callalin.android.ui.framework.activity.title.ActivityTitleView;

/**
 * 带标题的Activity
 * 完成标题的获取,以及布局的添加
 */
public abstract class BaseTitleActivity extends BaseActivity {

    private FrameLayout titleContainer;
    private View titleShadow;

    private ActivityTitleView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.ui_framework__activity_base_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first because it sets the layout; without it, both findViewById calls below
        // return null.
        super.onCreate(savedInstanceState);
        titleContainer = (FrameLayout) findViewById(R.id.ui_framework__base_title_container);
        titleShadow = findViewById(R.id.ui_framework__title_shadow);
        initTitleView();
        replaceTitleView(titleView);
        setTitle(getTitleText());
    }

    /**
     * Override to supply a different title view; it runs before replaceTitleView mounts it.
     */
    protected void initTitleView() {
        titleView = CommonTitleView.newInstance(this);
    }

    protected abstract String getTitleText();

    @Override
    public String getStatName() {
        return getTitleText();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Delegates to titleView, which is set only during onCreate, so calling this earlier
        // throws a NullPointerException.
        titleView.setTitle(title);
    }

    public ActivityTitleView getTitleView() {
        return titleView;
    }

    public View getTitleShadow() {
        return titleShadow;
    }

    /**
     * 替换title布局
     */
    protected <V extends ActivityTitleView> void replaceTitleView(V view) {
        this.titleView = view;
        titleContainer.removeAllViews();
        // The argument must also be a View, or this cast throws ClassCastException.
        titleContainer.addView((View) view);
    }
}
