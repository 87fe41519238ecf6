/*
 * Wraps the choose_course_header_item layout as an MVP view. After XML inflation it caches a name
 * text, a description text, a tab indicator and a red-dot image, and a presenter reads them
 * through getters to bind data.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.uicore.view.TabIndicatorView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ChooseCourseHeaderItemView extends LinearLayout implements MvpView {

    private TextView tvName;
    private TextView tvDesc;
    private TabIndicatorView indicatorView;
    private ImageView redDot;

    public ChooseCourseHeaderItemView(Context context) {
        super(context);
    }

    public ChooseCourseHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The root of choose_course_header_item must be this class, otherwise this cast fails with
     * ClassCastException.
     */
    public static ChooseCourseHeaderItemView inflate(ViewGroup parent) {
        return (ChooseCourseHeaderItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.choose_course_header_item);
    }

    public static ChooseCourseHeaderItemView inflate(Context context) {
        return (ChooseCourseHeaderItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.choose_course_header_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each lookup returns null when its id is absent from the layout, and that null is what the
     * matching getter later returns. A present id with a different widget type throws
     * ClassCastException here.
     */
    private void initView() {
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        indicatorView = (TabIndicatorView) findViewById(R.id.indicator);
        redDot = (ImageView) findViewById(R.id.red_dot);
    }

    public TextView getTvName() { return tvName; }

    public TextView getTvDesc() { return tvDesc; }

    public TabIndicatorView getIndicatorView() { return indicatorView; }

    public ImageView getRedDot() { return redDot; }

    @Override
    public View getView() {
        return this;
    }

}
